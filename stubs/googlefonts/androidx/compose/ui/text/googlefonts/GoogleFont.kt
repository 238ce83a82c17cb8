// Stand-in for androidx.compose.ui.text.googlefonts, which no registry here serves. The fonts
// provider is a device service; instead each family is a font file that ships with the app as
// assets/fonts/<name>.ttf (a copy of a font this machine has, under the given name), so the
// app's Font(GoogleFont(name), provider, weight) calls stay as they are. Only what the app calls.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

class GoogleFont(val name: String) {
    /** Names the fonts provider; the stand-in loads the shipped copy and checks no certificate. */
    class Provider(val providerAuthority: String, val providerPackage: String, val certificates: Int)
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = ShippedFont(googleFont.name, weight, style)

@OptIn(ExperimentalTextApi::class)
private class ShippedFont(val name: String, override val weight: FontWeight, override val style: FontStyle) :
    AndroidFont(FontLoadingStrategy.OptionalLocal, ShippedFontLoader, FontVariation.Settings(weight, style))

private object ShippedFontLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface {
        font as ShippedFont
        val family = Typeface.createFromAsset(context.assets, "fonts/${font.name}.ttf")
        return Typeface.create(family, font.weight.weight, font.style == FontStyle.Italic)
    }

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface = loadBlocking(context, font)
}
