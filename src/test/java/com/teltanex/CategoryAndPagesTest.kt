/*
 * Tests category lists, static footer pages and the contact form through launched activities, and
 * drives a language-switch race in CategoryViewModel and NewsViewModel directly. Requests recorded
 * by WordPressStandIn show which pages were fetched. Its hold, trash, untrash and stop calls shape
 * the answers, and each is undone in a finally block so the server answers normally afterwards.
 */
package com.teltanex

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import wordpress.standin.WordPressStandIn

class CategoryAndPagesTest : AppTestBase() {
    /**
     * Gives the (page, per_page) pairs of English post requests for one category id, in the order
     * they reached the server.
     */
    private fun categoryPages(id: Int) =
        requests("portal-en.example/posts").filter { it.query["categories"] == "$id" }.map { it.query["page"] to it.query["per_page"] }

    private fun openCategoryFromMenu(group: String, item: String) {
        openMenu()
        click(group)
        click(item)
        AppHost.settle(compose)
    }

    @Test
    fun categoryFromTheMenuListsPostsUnderDayLabelsPagesOnAndGoesBack() {
        saveLanguage(app, Language.EN)
        launch()
        openCategoryFromMenu("Udupi District", "ಉಡುಪಿ ಜಿಲ್ಲೆ")
        waitForText("Udupi District")
        waitForText("16 Dec 2026")
        val days = mutableListOf<String>()
        // Each round records the day labels not seen yet, then swipes. It stops as soon as page 2
        // has been requested, or after 30 swipes.
        for (swipe in 1..30) {
            days += AppHost.screenTexts(compose).filter { it.matches(Regex("""\d{1,2} Dec 2026""")) && it !in days }
            if (categoryPages(16).size == 2) break
            compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeUp() }
            AppHost.settle(compose)
        }
        assertEquals(listOf("1" to "20", "2" to "20"), categoryPages(16))
        // sortedByDescending on the day number leaves a correctly ordered list unchanged, for
        // example 16, 15, 13 Dec; any label out of order makes the two lists differ.
        assertEquals("newest day first, one label a day", days.sortedByDescending { it.substringBefore(' ').toInt() }, days)
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Top Stories")
    }

    @Test
    fun aLanguageSwitchBeforeTheFirstPageArrivesShowsOnlyTheNewLanguagesPosts() {
        val category = CategoryViewModel()
        val news = NewsViewModel()
        // Sleeping gives the network thread time to answer, and idle() then runs the tasks it
        // posted to the main looper.
        val idleMainLooper = { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val kannada = WordPressStandIn.hold("portal-kn.example")
        try {
            category.load(16, Language.KN)
            news.fetch(Language.KN)
            category.load(16, Language.EN)
            news.fetch(Language.EN)
            // Runs up to 200 rounds while either model still reports loading; the English answers
            // must end that loading while the Kannada ones are held.
            repeat(200) { if (category.isLoading || news.isLoading) idleMainLooper() }
        } finally {
            kannada.countDown() // the Kannada answers come last
        }
        // Twenty more rounds deliver the released Kannada answers, so the checks below catch a
        // late answer that replaced the English posts or set an error.
        repeat(20) { idleMainLooper() }
        for ((posts, error) in listOf(category.posts to category.error, news.posts to news.error)) {
            assertEquals(null, error)
            assertTrue(posts.isNotEmpty() && posts.all { it.id in 2001..2030 })
        }
    }

    @Test
    fun categoryWithNoPostsSaysSoAndAFailedLoadOffersRetry() {
        saveLanguage(app, Language.EN)
        launch()
        val health = intArrayOf(2027, 2017, 2007)
        WordPressStandIn.trash("portal-en.example", *health)
        try {
            openCategoryFromMenu("Health", "ಆರೋಗ್ಯ")
            waitForText("No stories found")
        } finally {
            WordPressStandIn.untrash("portal-en.example", *health)
        }
        // Leaving the category makes home fetch categories again. Waiting for the count to grow
        // keeps that load from running into the stopped server below.
        val categoryLoads = requests("portal-en.example/categories").size
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(5_000) { requests("portal-en.example/categories").size > categoryLoads } // home reloads its menu
        AppHost.settle(compose)
        // With the server stopped, the category load fails. useStandIn in the finally block starts
        // it again so that Retry can succeed.
        WordPressStandIn.stop()
        try {
            openCategoryFromMenu("Crime & Law", "ಅಪರಾಧ")
            waitForText("Failed to load. Check connection.")
        } finally {
            AppHost.useStandIn()
        }
        click("Retry")
        AppHost.settle(compose)
        waitForText("Byndoor: Police solve shop theft case")
    }

    @Test
    fun staticPagesFromTheFooterShowTitleDateAndSectionsWithBullets() {
        saveLanguage(app, Language.EN)
        launch()
        scrollHomeToFooter()
        val pages = listOf(
            Triple("Opinion", "About Us", listOf("About Us", "Last updated: November 1, 2016", "Our Mission")),
            Triple("More", "Privacy Policy", listOf("Privacy Policy", "Last updated: January 1, 2025", "1. Introduction")),
            Triple("More", "Terms & Conditions", listOf("Terms of Service", "3. User Conduct", "Share false or misleading information")),
            Triple("More", "Disclaimer", listOf("Disclaimer", "5. Fair Use Policy", "Brief quotations in news reports or reviews")),
            Triple("More", "Code of Ethics", listOf("Code of Ethics", "2. Fairness and Accuracy", "Headings with allegations will identify the source")),
        )
        for ((section, item, shows) in pages) {
            click(section)
            click(item)
            shows.forEach { scrollTo(it); waitForText(it) }
            // Only the More pages other than Privacy Policy must show bullet rows.
            if (section == "More" && item != "Privacy Policy") assertTrue("bullet rows", shown("•"))
            click("←")
            waitForText("Join WhatsApp Channel")
        }
    }

    @Test
    fun contactFormSendsOnlyWithNameEmailAndMessage() {
        saveLanguage(app, Language.EN)
        launch()
        scrollHomeToFooter()
        click("More")
        click("Contact Us")
        waitForText("Send us a message")
        click("Send message")
        assertFalse(shown("Message sent successfully"))
        val fields = compose.onAllNodes(hasSetTextAction())
        // Fields are filled by position, and the third stays empty, so sending must work with it
        // blank.
        listOf("Asha", "asha@example.com", "", "Road repairs needed").forEachIndexed { i, text ->
            if (text.isNotEmpty()) fields[i].performTextInput(text)
        }
        click("Send message")
        waitForText("Message sent successfully")
        click("Send another message")
        waitForText("Send us a message")
        // After "Send another message", every field's editable text must be empty again.
        val values = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text }
        assertEquals(listOf("", "", "", ""), values)
    }
}
