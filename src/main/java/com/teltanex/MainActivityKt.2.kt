package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared colours and font choices
private val BrandMain = Color(0xFF052962)
private val White     = Color(0xFFFFFFFF)
/**
 * Used for Kannada-script labels.
 */
private val KnFont = BalooTamma2
/**
 * Used for English labels.
 */
private val EnSans = Inter

// ─────────────────────────────────────────────────────────────────────────────
// Hamburger Drawer
// ─────────────────────────────────────────────────────────────────────────────
@Composable private fun hamburgerMenuContent(
    isDrawerOpen: MutableState<Boolean>,
    isKannada: Boolean,
    categoryList: List<String>,
    onSelect: (String?) -> Unit,
    onLanguageToggle: () -> Unit,
    collapsedCats: SnapshotStateMap<String, Boolean>
) {
    // The scrim is drawn first and the panel over it; the panel takes 85% of the width, so the
    // visible scrim strip closes the drawer on tap.
    Box(Modifier.fillMaxSize()) {
        // Scrim
        Box(
            Modifier.fillMaxSize().background(Color(0x66121212))
                .clickable { isDrawerOpen.value = false }
        )

        // Drawer panel
        Column(
            Modifier.fillMaxHeight().fillMaxWidth(0.85f)
                .background(BrandMain),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Status bar spacer
            Spacer(Modifier.fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(BrandMain))

            // Header
            Column(Modifier.fillMaxWidth().background(BrandMain).padding(horizontal = 10.dp, vertical = 4.dp)) {
                // The title follows the current language on each recomposition.
                Text(
                    text = if (isKannada) "ಗಂಗೊಳ್ಳಿ ನ್ಯೂಸ್" else "Gangolli News",
                    color = White, fontSize = 22.sp, fontWeight = FontWeight.Bold,
                    fontFamily = headlineFont(),
                    modifier = Modifier.padding(bottom = 10.dp)
                )
                // Language toggle and close button
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Only the left corners are rounded; with the close button's right-rounded
                    // corners at the same 40dp height, the two read as one pill. Toggling also
                    // closes the drawer.
                    Box(
                        Modifier.weight(1f).height(40.dp)
                            .border(1.dp, White.copy(alpha = 0.3f), RoundedCornerShape(topStart = 20.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 20.dp))
                            .clickable { onLanguageToggle(); isDrawerOpen.value = false },
                        contentAlignment = Alignment.Center
                    ) {
                        // The button shows the language it switches to, so the font follows that
                        // label's script: the Inter font when the label is "English", the Kannada
                        // font otherwise.
                        Text(
                            if (isKannada) "English" else "ಕನ್ನಡ",
                            color = White, fontSize = 13.sp, fontWeight = FontWeight.Medium,
                            fontFamily = if (isKannada) EnSans else KnFont
                        )
                    }
                    // Fixed at 56dp, so the language toggle's weight takes the rest of the row.
                    Box(
                        Modifier.width(56.dp).height(40.dp)
                            .background(Color(0xFFFFE500), RoundedCornerShape(topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 0.dp))
                            .clickable { isDrawerOpen.value = false },
                        contentAlignment = Alignment.Center
                    ) {
                        // The tint uses the drawer colour so the icon stands out on the yellow
                        // button.
                        Icon(Icons.Default.Close, "Close", Modifier.size(18.dp), tint = BrandMain)
                    }
                }
            }

            // Nav list
            LazyColumn(Modifier.weight(1f)) {
                // Articles root
                item {
                    // Null selects the root with no category. The drawer is closed before the
                    // callback runs.
                    Box(
                        Modifier.fillMaxWidth()
                            .clickable { isDrawerOpen.value = false; onSelect(null) }
                            .padding(vertical = 3.dp, horizontal = 14.dp)
                    ) {
                        Text(
                            if (isKannada) "ಲೇಖನಗಳು" else "Articles",
                            color = White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            fontFamily = headlineFont()
                        )
                    }
                }
            }
        }
    }
}
