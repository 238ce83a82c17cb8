package com.teltanex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: runs MainActivity in Robolectric as Android would (see AppHost), with the
 * system property "link" as a deep link when given, then prints the texts on the screen and writes
 * a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        AppHost.useStandIn()
        val scenario = AppHost.launch(System.getProperty("link"))
        AppHost.settle(compose)
        println("---- on the screen ----")
        AppHost.screenTexts(compose).forEach(::println)
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("---- picture: target/screen.png ----")
    }
}
