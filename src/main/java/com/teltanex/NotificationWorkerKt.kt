@file:JvmName("NotificationWorkerKt")

package com.teltanex

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Stored per language in the preferences file named by PREF_NOTIF.
 */
private const val KEY_LAST_KN = "last_post_id_kn"

private const val KEY_LAST_EN = "last_post_id_en"

private const val PREF_NOTIF = "notif_prefs"

private const val CHANNEL_ID = "gangolli_news"

/**
 * Schedules background checks for new posts.
 * Uses WorkManager so it survives process death and device reboots.
 */
fun scheduleNewsPolling(context: Context) {
    // Both requests wait until a network connection is available before running.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // Run once right away
    val oneTime = OneTimeWorkRequestBuilder<NotificationWorker>()
        .setConstraints(constraints)
        .build()
    // Not unique, so every call enqueues another immediate check.
    WorkManager.getInstance(context).enqueue(oneTime)

    // Then every 15 minutes (minimum allowed by Android)
    val periodic = PeriodicWorkRequestBuilder<NotificationWorker>(15, TimeUnit.MINUTES)
        .setConstraints(constraints)
        .build()
    // KEEP leaves an already scheduled job alone, so calling this on every launch does not restart
    // its 15-minute cycle.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "gangolli_news_poll",
        ExistingPeriodicWorkPolicy.KEEP,
        periodic
    )
}
