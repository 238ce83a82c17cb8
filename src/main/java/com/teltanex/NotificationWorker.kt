/*
 * Polls for the newest post in the user's chosen language and shows a system notification when its
 * id is higher than the last id stored. scheduleNewsPolling enqueues one immediate run and one
 * unique periodic run, and both need a connected network. doWork reads the language from one
 * preferences file and the last-seen id for that language from another. When no id is stored yet,
 * doWork only records a baseline. sendNotification creates the channel, builds a view intent for
 * the article limited to this app's package, and posts the notification keyed by post id.
 */
package com.teltanex

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class NotificationWorker(private val ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val prefs = ctx.getSharedPreferences("notif_prefs", Context.MODE_PRIVATE)
        val langPrefs = ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        val langName = langPrefs.getString("app_language", Language.KN.name) ?: Language.KN.name
        // If the stored name is unknown, valueOf throws and the language falls back to KN.
        val lang = try { Language.valueOf(langName) } catch (e: Exception) { Language.KN }

        // Each language keeps its own last id, so switching language compares against that
        // language's baseline.
        val lastIdKey = if (lang == Language.KN) "last_post_id_kn" else "last_post_id_en"
        val lastId = prefs.getInt(lastIdKey, -1)

        return try {
            val posts = WordPressApi.service(lang).getPosts(page = 1, perPage = 1)

            // An empty response succeeds without saving, so the next run compares against the same
            // stored id.
            val latest = posts.firstOrNull() ?: return Result.success()

            // -1 is the default for a missing key. For example, if the newest id is 500 on the
            // first run, 500 is stored and no notification is shown.
            if (lastId == -1) {
                // First run — save baseline, no notification
                prefs.edit().putInt(lastIdKey, latest.id).apply()
            } else if (latest.id > lastId) {
                // New article found — notify
                prefs.edit().putInt(lastIdKey, latest.id).apply()
                // The id is saved before notifying, so a failed notification won't announce the
                // same post twice. For example, with 500 stored and 503 newest, 503 is stored and
                // one notification is shown.
                sendNotification(ctx, latest, lang)
            }

            Result.success()
        } catch (_: Exception) {
            // Any failure, whether network or parsing, asks WorkManager to run again later.
            Result.retry()
        }
    }

    private fun sendNotification(ctx: Context, post: WpPost, lang: Language) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            "gangolli_news",
            "Coastal Daily",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply { description = "Latest news from Coastal Daily" }
        // Re-creating a channel that already exists with the same id changes nothing.
        nm.createNotificationChannel(channel)

        // Site path includes en/ prefix for English URLs
        val langPrefix = if (lang == Language.EN) "en/" else ""
        val articleUrl = "https://www.coastal-daily.example/${langPrefix}post/${post.slug}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl)).apply {
            setPackage(ctx.packageName)  // keeps it inside the app
        }
        // Using the post id as the request code gives each post its own PendingIntent.
        val pi = PendingIntent.getActivity(
            ctx, post.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val title = if (lang == Language.KN) "ಕರಾವಳಿ ಡೈಲಿ" else "Coastal Daily"

        val notification = NotificationCompat.Builder(ctx, "gangolli_news")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(post.cleanTitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(post.cleanTitle))
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()

        // Each new post shows as a separate notification.
        nm.notify(post.id, notification)
    }
}

private const val KEY_LAST_KN = "last_post_id_kn"

private const val KEY_LAST_EN = "last_post_id_en"

private const val PREF_NOTIF = "notif_prefs"

private const val CHANNEL_ID = "gangolli_news"

/**
 * Schedules background checks for new posts.
 * Uses WorkManager so it survives process death and device reboots.
 */
fun scheduleNewsPolling(context: Context) {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // Run once right away
    val oneTime = OneTimeWorkRequestBuilder<NotificationWorker>()
        .setConstraints(constraints)
        .build()
    // A plain enqueue isn't unique, so every call adds one more immediate check.
    WorkManager.getInstance(context).enqueue(oneTime)

    // Then every 15 minutes (minimum allowed by Android)
    val periodic = PeriodicWorkRequestBuilder<NotificationWorker>(15, TimeUnit.MINUTES)
        .setConstraints(constraints)
        .build()
    // KEEP leaves an existing periodic schedule in place, so repeated calls neither reset its
    // timer nor add duplicates.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "gangolli_news_poll",
        ExistingPeriodicWorkPolicy.KEEP,
        periodic
    )
}
