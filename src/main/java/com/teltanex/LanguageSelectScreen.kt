/*
 * Shows a full-screen language picker whose only state is a nullable selection held in
 * `LanguageSelectScreen`. Tapping one of the two `LanguageOption` cards only records a choice in
 * that state; the caller's `onSelect` runs only when the Continue button is pressed after a choice
 * exists. `LanguageOption` is stateless: it draws its selected or unselected styling from
 * `isSelected` and reports taps through `onClick`, leaving the parent to decide what a tap means.
 */
package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Private accent shared by the selected card's border and the enabled button's fill.
 */
private val Yellow = Color(0xFFFFE500)

@Composable
fun LanguageSelectScreen(onSelect: (Language) -> Unit) {
    // Starts as null, so nothing is preselected and the button starts disabled. `remember` keeps
    // it across recompositions but not across a configuration change. Tapping the already chosen
    // card sets the same value again, so there is no way to clear the choice.
    var selected by remember { mutableStateOf<Language?>(null) }

    // The background comes before the system-bar paddings, so the brand colour fills behind the
    // status and navigation bars while the content stays inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandMain)
            .statusBarsPadding()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one at the bottom have equal weight, so they split the leftover
        // height evenly and centre the content vertically.
        Spacer(Modifier.weight(1f))

        Text(
            text = "ಗಂಗೊಳ್ಳಿ ನ್ಯೂಸ್",
            color = White,
            fontSize = 38.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = headlineFont(),
            textAlign = TextAlign.Center,
        )
        Text(
            text = "Gangolli News",
            color = White.copy(alpha = 0.75f),
            fontSize = 18.sp,
            fontFamily = enSans,
            modifier = Modifier.padding(top = 4.dp),
        )

        // Red accent bar
        Box(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .width(70.dp)
                .height(4.dp)
                .background(newsRed),
        )

        Text(
            text = "Choose your language\nಭಾಷೆ ಆಯ್ಕೆ ಮಾಡಿ",
            color = White.copy(alpha = 0.9f),
            fontSize = 17.sp,
            fontFamily = enSans,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            modifier = Modifier.padding(horizontal = 32.dp),
        )

        Spacer(Modifier.height(40.dp))

        // Each card takes `weight(1f)`, so the two share the row width equally after the 32dp side
        // padding and the 16dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            LanguageOption(
                title = "ಕನ್ನಡ",
                subtitle = "Kannada",
                isSelected = selected == Language.KN,
                modifier = Modifier.weight(1f),
            ) { selected = Language.KN }

            LanguageOption(
                title = "English",
                subtitle = "ಇಂಗ್ಲಿಷ್",
                isSelected = selected == Language.EN,
                modifier = Modifier.weight(1f),
            ) { selected = Language.EN }
        }

        Spacer(Modifier.height(50.dp))

        // `enabled` already blocks taps while nothing is chosen; the `?.let` also turns a null
        // selection into a no-op and passes the current `Language` to `onSelect`.
        Button(
            onClick = { selected?.let(onSelect) },
            enabled = selected != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .height(56.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Yellow,
                disabledContainerColor = White.copy(alpha = 0.2f),
            ),
        ) {
            // With `KN` selected the label is Kannada text; with `EN` selected or nothing selected
            // it reads "Continue".
            Text(
                text = if (selected == Language.KN) "ಮುಂದುವರಿ" else "Continue",
                color = neutral7,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // Mirrors the top spacer so the block stays centred.
        Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun LanguageOption(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier, which carries the row weight, is applied first, followed by a fixed
    // 110dp height. The background and the border use the same 12dp rounded shape so their corners
    // line up. When selected, the fill becomes solid white and the border goes from a faint 1.5dp
    // line to a 3dp yellow one.
    Box(
        modifier = modifier
            .height(110.dp)
            .background(
                if (isSelected) White else White.copy(alpha = 0.10f),
                RoundedCornerShape(12.dp),
            )
            .border(
                width = if (isSelected) 3.dp else 1.5.dp,
                color = if (isSelected) Yellow else White.copy(alpha = 0.4f),
                shape = RoundedCornerShape(12.dp),
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // On a selected card the fill turns white, so the text switches to `BrandMain` to stay
            // readable; unselected cards keep white text on the translucent fill.
            Text(
                text = title,
                color = if (isSelected) BrandMain else White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = headlineFont(),
            )
            Text(
                text = subtitle,
                color = if (isSelected) BrandMain.copy(alpha = 0.8f) else White.copy(alpha = 0.7f),
                fontSize = 14.sp,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}
