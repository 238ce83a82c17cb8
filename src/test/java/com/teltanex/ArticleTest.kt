/*
 * Drives the article screen through real launches. An article opened from the home feed must show
 * its parts in order, its tags, a date and fetched images, and an unknown slug must say it is not
 * found. Copy Link and Share must hand on the link in the article's language. A lead video must
 * play in a WebView or VideoView once Play is tapped.
 */
package com.teltanex

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.VideoView
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ArticleTest : AppTestBase() {
    private val enSlug = "udupi-heavy-rain-alert-issued-for-the-coast"
    private val enTitle = "Udupi: Heavy rain alert issued for the coast"

    @Test
    fun articleFromTheFeedShowsItsPartsInOrderAndAnUnknownSlugIsNotFound() {
        saveLanguage(app, Language.EN)
        launch()
        click(enTitle)
        waitForText("Copy Link")
        val texts = AppHost.screenTexts(compose)
        // indexOf gives -1 for a missing text, so the check needs every index present and
        // ascending; for example, indices [0, 2, 5] pass and [0, 5, 2] fail.
        val order = listOf(
            "Udupi", enTitle, "The weather office has asked fishermen not to venture into the sea until Sunday.", "News Desk",
            "What the district has planned", "Relief centres have opened in low-lying areas.", "Helpline",
            "https://x.com/i/status/1868000000000000001", "https://x.com/i/status/1868000000000000002",
            "Explore more on these topics",
        ).map { texts.indexOf(it) }
        assertTrue("$order in $texts", order.all { it >= 0 } && order == order.sorted())
        assertTrue(texts.any { it.endsWith(" h ago") || it.endsWith(" 2026") })
        val tags = listOf("Coastal Karnataka", "Festival", "Fishermen", "Monsoon", "Police", "Schools")
        assertTrue(texts.containsAll(tags))
        assertFalse("a seventh tag", "Traffic" in texts)
        // Image loads show up as requests to WordPressStandIn, so waiting for the avatar and body
        // image paths proves both images were fetched, not only laid out.
        compose.waitUntil(5_000) { requests("/avatar/en-1-96.png").isNotEmpty() && requests("/uploads/2026/12/en-body-2030.png").isNotEmpty() }

        launch("https://www.coastal-daily.example/en/post/no-such-story")
        waitForText("Article not found")
    }

    @Test
    fun copyLinkAndShareHandOnTheArticleLinkOfItsLanguage() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        launch("https://www.coastal-daily.example/en/post/$enSlug")
        click("Copy Link")
        // The deep link opened coastal-daily.example, yet the copied link is on
        // harbordaily.example, so the app builds the link itself instead of copying it from the
        // intent.
        assertEquals("https://www.harbordaily.example/en/post/$enSlug", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast())
        click("Share")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("$enTitle\n\nhttps://www.harbordaily.example/en/post/$enSlug", share.getStringExtra(Intent.EXTRA_TEXT))

        // A slug ending in -kn without /en opens an article whose button is labelled in Kannada;
        // its copied link keeps that path.
        launch("https://www.coastal-daily.example/post/$enSlug-kn")
        click("ಲಿಂಕ್ ನಕಲಿಸಿ")
        assertEquals("https://www.harbordaily.example/post/$enSlug-kn", clipboard.primaryClip!!.getItemAt(0).text)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /**
     * Runs through launchedActivity on the newest activity and walks its views depth first;
     * reified lets filterIsInstance keep the view type.
     */
    private inline fun <reified T : View> viewsOf(): List<T> {
        val found = mutableListOf<T>()
        launchedActivity { found += allViews(it.window.decorView).filterIsInstance<T>() }
        return found
    }

    @Test
    fun aLeadVideoTakesTheHeroSlotAndPlaysInThePlatformPlayer() {
        launch("https://www.coastal-daily.example/en/post/kundapura-fishing-season-opens-at-the-harbour")
        compose.onNodeWithContentDescription("Play video").performClick()
        compose.waitForIdle()
        // FeaturedMediaPlayer takes the id after the last slash and puts it into the embed URL
        // with autoplay=1; single() fails unless exactly one WebView exists.
        assertEquals("https://www.youtube.com/embed/Yx7Qp2LmN0c?autoplay=1", shadowOf(viewsOf<WebView>().single()).lastLoadedUrl)

        launch("https://www.coastal-daily.example/en/post/gangolli-new-bus-service-links-the-coastal-villages")
        compose.onNodeWithContentDescription("Play video").performClick()
        compose.waitForIdle()
        // Only the path is checked, because the host is wherever WordPressStandIn listens.
        assertTrue(shadowOf(viewsOf<VideoView>().single()).videoURIString.endsWith("/wp-content/uploads/2026/12/en-2028.mp4"))
    }
}
