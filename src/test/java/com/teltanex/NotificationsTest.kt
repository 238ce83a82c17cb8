package com.teltanex

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import wordpress.standin.WordPressStandIn
import java.util.concurrent.TimeUnit

class NotificationsTest : AppTestBase() {
    private val notifPrefs get() = app.getSharedPreferences("notif_prefs", Context.MODE_PRIVATE)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Builds a fresh worker on each call and runs doWork to completion on the test thread,
     * returning its Result.
     */
    private fun runWorker() = runBlocking { TestListenableWorkerBuilder<NotificationWorker>(app).build().doWork() }

    @Test
    fun startUpSchedulesTheOneTimeCheckAndKeepsTheUniquePeriodicPoll() {
        val workManager = WorkManager.getInstance(app)
        launch(grant = true)
        val periodic = workManager.getWorkInfosForUniqueWork("gangolli_news_poll").get().single()
        assertEquals(TimeUnit.MINUTES.toMillis(15), periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, periodic.constraints.requiredNetworkType)
        // The tag query can also return the periodic poll, so a null periodicity picks out the
        // one-time checks.
        fun oneTimeChecks() = workManager.getWorkInfosByTag(NotificationWorker::class.java.name).get().filter { it.periodicityInfo == null }
        assertEquals(1, oneTimeChecks().size)

        launch(grant = false)
        // A second launch must keep the periodic work's id while adding another one-time check, so
        // the count goes from 1 to 2.
        assertEquals(periodic.id, workManager.getWorkInfosForUniqueWork("gangolli_news_poll").get().single().id)
        assertEquals(2, oneTimeChecks().size)
    }

    @Test
    fun workerSavesABaselineThenNotifiesOfANewerPostWhoseTapOpensIt() {
        saveLanguage(app, Language.EN)
        // With no stored id, the first run only records the newest post id, 2030 on the English
        // site, and posts nothing.
        assertEquals(Result.success(), runWorker())
        assertEquals(2030, notifPrefs.getInt("last_post_id_en", -1))
        assertTrue(notifications.isEmpty())

        // Lowering the stored id to 2029 makes post 2030 newer, so the next run posts exactly one
        // notification.
        notifPrefs.edit().putInt("last_post_id_en", 2029).commit()
        assertEquals(Result.success(), runWorker())
        val notification = notifications.single()
        assertEquals("gangolli_news", notification.channelId)
        assertEquals("Udupi: Heavy rain alert issued for the coast", notification.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("https://www.coastal-daily.example/en/post/udupi-heavy-rain-alert-issued-for-the-coast", tap.dataString)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        launch(tap.dataString)
        waitForText("Udupi: Heavy rain alert issued for the coast")
        waitForText("Copy Link")
    }

    @Test
    fun workerReadsTheKannadaSiteByDefaultAndRetriesWhenTheSiteIsUnreachable() {
        // With no language saved, the worker is expected to read the Kannada site and store
        // last_post_id_kn.
        assertEquals(Result.success(), runWorker())
        assertEquals(1030, notifPrefs.getInt("last_post_id_kn", -1))
        WordPressStandIn.stop()
        try {
            assertEquals(Result.retry(), runWorker())
        } finally {
            AppHost.useStandIn()
        }
    }

    @Test
    fun imagesAreFetchedThroughTheAppsLoaderWithItsHeaders() {
        saveLanguage(app, Language.EN)
        launch()
        compose.waitUntil(10_000) { requests("/wp-content/uploads/2026/12/en-2030.png").isNotEmpty() }
        // Keys are lowercased so the lookups do not depend on the case in which header names were
        // recorded.
        val headers = requests("/wp-content/uploads/2026/12/en-2030.png").first().headers.mapKeys { it.key.lowercase() }
        assertEquals("Mozilla/5.0 TeltaNex/1.0", headers["user-agent"])
        assertEquals("https://www.local-news.example/", headers["referer"])
        assertEquals("image/webp,image/*,*/*;q=0.8", headers["accept"])
    }
}
