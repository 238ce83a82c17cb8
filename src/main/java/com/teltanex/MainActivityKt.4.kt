package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

private val BrandMain = Color(0xFF052962)

private val White = Color(0xFFFFFFFF)

private val KnFont = BalooTamma2

private val EnHeadline = Lora

private val EnSans = Inter

@Composable
fun GangolliHeader(
    categories: List<WpCategory>,
    onLangSwitch: () -> Unit,
    onCategoryClick: (WpCategory) -> Unit,
    onLogoClick: () -> Unit
) {
    val kn = isKn()
    var time by remember { mutableStateOf(currentTimeIST()) }
    // Refresh the clock once a minute
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000)
            time = currentTimeIST()
        }
    }
    Column(Modifier.fillMaxWidth()) {
        // The background comes before statusBarsPadding so the blue fills behind the status bar
        // while the rows start below it. Swapping them would leave the status bar area uncoloured.
        Column(
            Modifier
                .fillMaxWidth()
                .background(BrandMain)
                .statusBarsPadding()
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    time,
                    color = White.copy(alpha = 0.75f),
                    fontSize = 11.sp,
                    fontFamily = EnSans
                )
                // Language toggle shows the language it switches to
                Box(
                    Modifier
                        .background(White, RoundedCornerShape(12.dp))
                        .height(29.dp)
                        .clickable { onLangSwitch() }
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is in the target language, so the font follows the label: the
                    // Kannada font when the app is in English.
                    Text(
                        if (kn) "English" else "ಕನ್ನಡ",
                        color = BrandMain,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = if (!kn) KnFont else EnSans
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HamburgerMenu(categories, onLangSwitch, onCategoryClick)
                // weight(1f) takes all width left between the menu and the 36dp spacer, which
                // keeps the title centred.
                Box(
                    Modifier
                        .weight(1f)
                        .clickable { onLogoClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Gangolli News",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = EnHeadline
                    )
                }
                // Balances the menu button so the title stays centred
                Spacer(Modifier.size(36.dp))
            }
        }
        // This 3dp strip sits outside the status-bar column, so it is never padded and always
        // spans the full width.
        Box(
            Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(Color(0xFFFFE500))
        )
    }
}
