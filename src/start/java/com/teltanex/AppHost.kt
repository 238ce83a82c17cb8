package com.teltanex

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import wordpress.standin.WordPressStandIn

/**
 * The host's part in starting the app, which Android does on a device and Robolectric stands in
 * for here: the app's WordPress setting pointed at the stand-in on this machine, the start-up
 * provider run, MainActivity launched (with a deep link as the intent's data when one is given) and
 * the notification permission request answered as a user would.
 */
object AppHost {
    /** Starts the WordPress stand-in (once per JVM, again after a stop) and points the app at it. */
    fun useStandIn() {
        System.setProperty(WordPressApi.HOST_SETTING, WordPressStandIn.start())
    }

    fun launch(link: String? = null, grantNotifications: Boolean = true): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Android runs the manifest's providers before any activity; Robolectric only when asked.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()
        val intent = if (link.isNullOrEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        return ActivityScenario.launch<MainActivity>(intent.setClass(app, MainActivity::class.java))
            .onActivity { answerNotificationPermission(it, grantNotifications) }
    }

    /** Answers MainActivity's pending permission request the way a user's tap would. */
    @Suppress("DEPRECATION")
    fun answerNotificationPermission(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (Manifest.permission.POST_NOTIFICATIONS !in request.requestedPermissions) return
        if (grant) shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    /** Lets loading finish: waits (up to a limit) until no spinner shows. */
    fun settle(compose: ComposeTestRule, timeoutMillis: Long = 10_000) {
        runCatching {
            compose.waitUntil(timeoutMillis) {
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
            }
        }
        compose.waitForIdle()
    }

    /** The texts on the screen, in drawing order, windows (such as the menu sheet) included. */
    fun screenTexts(compose: ComposeTestRule): List<String> {
        fun SemanticsNode.texts(): List<String> =
            config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        return compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { it.texts() }
    }
}
