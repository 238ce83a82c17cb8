package com.teltanex

import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class FirstRunTest : AppTestBase() {
    private val prefs get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Test
    fun pickerSavesTheChoiceLoadsThatSiteAndIsSkippedNextTime() {
        launch()
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        // Clicking Continue while it is disabled must store nothing, so the language key stays
        // null until a language is picked.
        click("Continue")
        assertNull(prefs.getString("app_language", null))

        click("English")
        compose.onNodeWithText("Continue").assertIsEnabled()
        click("Continue")
        assertEquals("EN", prefs.getString("app_language", null))
        AppHost.settle(compose)
        waitForText("Udupi: Heavy rain alert issued for the coast")
        waitForText("Top Stories")
        waitForText("ಕನ್ನಡ") // the header's toggle names the other language
        // Exactly one posts request to the English site is expected after choosing English.
        assertEquals(1, requests("portal-en.example/posts").size)

        launch().close()
        launch()
        // The relaunch reads the saved "EN", so the picker must not appear and the English feed
        // loads straight away.
        assertFalse(shown("Continue"))
        waitForText("Udupi: Heavy rain alert issued for the coast")
    }

    @Test
    fun articleLinksOpenTheArticleWithoutThePickerAndBackGoesHome() {
        launch("https://www.coastal-daily.example/en/post/udupi-heavy-rain-alert-issued-for-the-coast")
        waitForText("Copy Link")
        waitForText("Udupi: Heavy rain alert issued for the coast")
        assertFalse(shown("Continue"))
        click("‹")
        waitForText("Top Stories")
        waitForText("Kundapura: Fishing season opens at the harbour")

        // This link has no /en/ segment and its slug ends in -kn, and the test expects the page in
        // Kannada.
        launch("https://www.coastal-daily.example/post/udupi-heavy-rain-alert-issued-for-the-coast-kn")
        waitForText("ಉಡುಪಿ: ಕರಾವಳಿಗೆ ಭಾರಿ ಮಳೆ ಎಚ್ಚರಿಕೆ")
        waitForText("ಲಿಂಕ್ ನಕಲಿಸಿ")
    }
}
