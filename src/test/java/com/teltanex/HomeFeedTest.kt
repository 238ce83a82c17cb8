package com.teltanex

import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import wordpress.standin.WordPressStandIn

class HomeFeedTest : AppTestBase() {
    private val knLead = "ಉಡುಪಿ: ಕರಾವಳಿಗೆ ಭಾರಿ ಮಳೆ ಎಚ್ಚರಿಕೆ"
    private val enLead = "Udupi: Heavy rain alert issued for the coast"

    /**
     * Only posts requests with per_page=12 count as feed pages, and they are returned as page
     * numbers in request order, e.g. ["1","2","3"] after three loads.
     */
    private fun postsPages() = requests("portal-en.example/posts").filter { it.query["per_page"] == "12" }.map { it.query["page"] }

    @Test
    fun feedShowsHeaderLeadTopAndMoreStoriesAndATapOpensTheStory() {
        saveLanguage(app, Language.KN)
        launch()
        waitForText(knLead)
        // The header date must match a pattern such as "Tue, 16 Dec | 10.00AM IST", with a dot
        // between hour and minutes.
        assertTrue(AppHost.screenTexts(compose).any { it.matches(Regex("""\w{3}, \d{1,2} \w{3} \| \d{2}\.\d{2}[AP]M IST""")) })
        waitForText("English")
        scrollTo("Top Stories")
        scrollTo("More Stories")
        // With Kannada saved, no request may reach the English site.
        assertTrue(requests("portal-en.example").isEmpty())
        click("ಬೈಂದೂರು: ಉಚಿತ ಆರೋಗ್ಯ ಶಿಬಿರಕ್ಕೆ ಜನಸಾಗರ")
        waitForText("ಲಿಂಕ್ ನಕಲಿಸಿ")
        waitForText("ಬೈಂದೂರು: ಉಚಿತ ಆರೋಗ್ಯ ಶಿಬಿರಕ್ಕೆ ಜನಸಾಗರ")
    }

    @Test
    fun scrollingToTheEndLoadsUpToThreePagesThenMostPopularAndTheFooter() {
        saveLanguage(app, Language.EN)
        launch()
        scrollHomeToFooter()
        // Scrolling to the footer must stop after three pages; a fourth page is never requested.
        assertEquals(listOf("1", "2", "3"), postsPages())
        scrollTo("Most Popular")
        assertFalse(shown("Loading more stories..."))
    }

    @Test
    fun unreachableSiteShowsRetryAndRetryOrPullToRefreshReloads() {
        saveLanguage(app, Language.EN)
        WordPressStandIn.stop()
        try {
            launch()
            waitForText("Failed to load. Check connection.")
        } finally {
            AppHost.useStandIn()
        }
        click("Retry")
        waitForText(enLead)
        val loads = postsPages().size
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        // Pull to refresh must add exactly one feed page request within ten seconds.
        compose.waitUntil(10_000) { postsPages().size == loads + 1 }
        AppHost.settle(compose)
        waitForText(enLead)
    }

    @Test
    fun headerToggleSwitchesBetweenKannadaAndEnglish() {
        saveLanguage(app, Language.KN)
        launch()
        waitForText(knLead)
        // Fonts are read from the unmerged node that holds the headline text: KnFont before the
        // toggle and EnHeadline after it.
        assertEquals(KnFont, fontOf(compose.onNodeWithText(knLead, useUnmergedTree = true)))
        click("English")
        assertEquals("EN", app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("app_language", null))
        AppHost.settle(compose)
        waitForText(enLead)
        waitForText("ಕನ್ನಡ")
        assertEquals(EnHeadline, fontOf(compose.onNodeWithText(enLead, useUnmergedTree = true)))
    }

    @Test
    fun menuOpensACategoryTheSiteHasAndOnlyClosesForOneItLacks() {
        saveLanguage(app, Language.EN)
        launch()
        waitForText(enLead)
        openMenu()
        click("Udupi District")
        click("ಕೊಲ್ಲೂರು") // Kollur: no such category on the site
        compose.waitUntil(5_000) { !shown("ಕೊಲ್ಲೂರು") }
        waitForText(enLead)
        openMenu()
        click("ಉಡುಪಿ")
        waitForText("Udupi")
        // Opening Udupi must query posts with category id 10, and the home lead and Top Stories
        // must no longer both be shown.
        compose.waitUntil(5_000) { requests("portal-en.example/posts").any { it.query["categories"] == "10" } }
        assertFalse(shown(enLead) && shown("Top Stories"))
    }

    @Test
    fun footerSectionsOpenTheirPagesAndAnEmptyKeyDoesNothing() {
        saveLanguage(app, Language.EN)
        launch()
        scrollHomeToFooter()
        click("Opinion")
        click("About Us")
        waitForText("Last updated: November 1, 2016")
        click("←")
        waitForText("Join WhatsApp Channel")
        click("More")
        click("Privacy Policy")
        waitForText("1. Introduction")
        click("←")
        click("News")
        click("Home")
        // Home under News is expected to change nothing: no page text appears and the footer stays
        // on screen.
        assertFalse(shown("Last updated: January 1, 2025"))
        waitForText("Join WhatsApp Channel")
    }
}
