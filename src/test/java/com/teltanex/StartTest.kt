/*
 * A fresh launch must show the bilingual picker title, both languages and Continue; on failure,
 * the screen texts are printed.
 */
package com.teltanex

import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTestBase() {
    @Test
    fun startShowsTheLanguagePickerToANewUser() {
        launch()
        val texts = AppHost.screenTexts(compose)
        assertTrue(texts.toString(), texts.containsAll(listOf("Choose your language\nಭಾಷೆ ಆಯ್ಕೆ ಮಾಡಿ", "ಕನ್ನಡ", "English", "Continue")))
    }
}
