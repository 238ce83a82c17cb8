package com.teltanex

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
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

    @Before
    fun quietWorkManager() {
        // A fresh WorkManager per test that runs nothing in the background while screens are tested.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppHost.useStandIn()
        WordPressStandIn.requests.clear()
    }

    fun launch(link: String? = null, grant: Boolean = true) = AppHost.launch(link, grant).also { AppHost.settle(compose) }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) {
        try {
            compose.waitUntil(timeoutMillis) { shown(text) }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("\"$text\" not shown; the screen: ${AppHost.screenTexts(compose)}", e)
        }
    }

    /** Scrolls the screen's list until a node with this text is composed. */
    fun scrollTo(text: String) {
        if (!shown(text)) compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
        compose.waitForIdle()
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String) {
        waitForText(text)
        compose.onAllNodesWithText(text)[0].performClick()
        compose.waitForIdle()
    }

    fun requests(path: String) = WordPressStandIn.requests.filter { it.path.contains(path) }

    /** The home list, scrolled to its end until paging stops and the footer shows. */
    fun scrollHomeToFooter() {
        repeat(6) {
            if (shown("Join WhatsApp Channel")) return
            val list = compose.onNode(hasScrollToIndexAction())
            list.performScrollToIndex(list.fetchSemanticsNode().config[SemanticsProperties.CollectionInfo].rowCount - 1)
            AppHost.settle(compose)
        }
        waitForText("Join WhatsApp Channel")
    }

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
