package com.teltanex

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import coil.Coil
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wordpress.standin.WordPressStandIn

/** Starts MainActivity as the README's start does (AppHost), against the WordPress stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Each test is a new app process: singletons that outlive a Robolectric test start afresh. */
    @Before
    fun newAppProcess() {
        // A WorkManager that runs nothing in the background while screens are tested.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Coil.reset() // the next image asks this test's GangolliApp for its loader
        AppHost.useStandIn()
        WordPressStandIn.requests.clear()
    }

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    fun launch(link: String? = null, grant: Boolean = true) =
        AppHost.launch(link, grant).also { launched += it; AppHost.settle(compose) }

    /** Runs the block on the newest launched activity. */
    fun launchedActivity(block: (MainActivity) -> Unit) {
        launched.last().onActivity(block)
    }

    @After
    fun closeActivities() {
        launched.forEach { runCatching { it.close() } }
    }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) {
        try {
            compose.waitUntil(timeoutMillis) { shown(text) }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("\"$text\" not shown; the screen: ${AppHost.screenTexts(compose)}", e)
        }
    }

    /** Scrolls the lists on the screen (a menu sheet's too) until a node with this text is composed. */
    fun scrollTo(text: String) {
        val lists = compose.onAllNodes(hasScrollToIndexAction())
        for (i in lists.fetchSemanticsNodes().indices.reversed()) {
            if (shown(text)) break
            runCatching { lists[i].performScrollToNode(hasText(text)) }
        }
        compose.waitForIdle()
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String) {
        scrollTo(text)
        waitForText(text)
        val node = compose.onAllNodesWithText(text)[0]
        runCatching { node.performScrollTo() } // when it sits in a list, bring it into view first
        node.performClick()
        compose.waitForIdle()
    }

    fun requests(path: String) = WordPressStandIn.requests.filter { it.path.contains(path) }

    /** Swipes the screen's list up, as a reader scrolls, until the text shows. */
    fun swipeUntil(text: String) {
        repeat(40) {
            if (shown(text)) return
            compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeUp() }
            AppHost.settle(compose)
        }
        waitForText(text)
    }

    /** The home list, scrolled on until paging stops and the footer shows. */
    fun scrollHomeToFooter() = swipeUntil("Join WhatsApp Channel")

    /** The menu's button: the only clickable in the header without a text of its own. */
    fun openMenu() {
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[0].performClick()
        compose.waitForIdle()
    }

    fun fontOf(node: SemanticsNodeInteraction): FontFamily? {
        val layouts = mutableListOf<TextLayoutResult>()
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
        return layouts.first().layoutInput.style.fontFamily
    }
}
