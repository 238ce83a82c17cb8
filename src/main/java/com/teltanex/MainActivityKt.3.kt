package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val BrandMain = Color(0xFF052962)

private val White = Color(0xFFFFFFFF)

// Kannada titles.
private val KnFont = BalooTamma2

// English headings.
private val EnHeadline = Lora

// English body and UI text.
private val EnSans = Inter

@Composable
private fun LazyItemScope.menuGroupItem(
    group: MenuGroup,
    expanded: Boolean,
    expandedStates: SnapshotStateMap<String, Boolean>,
    useKannada: Boolean,
    displayTitle: String
) {
    // Kannada titles need the Kannada font, since the English headline font does not cover that
    // script.
    val displayFont = if (useKannada) KnFont else EnHeadline

    // Expansion is keyed by the English title, not the displayed one, so a group keeps its open
    // state when the language switches. The tap writes !expanded, so the caller must read expanded
    // from this same map entry.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandMain)
            .clickable { expandedStates[group.enTitle] = !expanded }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the title all the width the icon doesn't need, so long titles wrap and
        // the arrow stays at the right edge.
        Text(
            text = displayTitle,
            color = White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = displayFont,
            modifier = Modifier.weight(1f)
        )
        Icon(
            imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            tint = White,
            modifier = Modifier.size(22.dp)
        )
    }

    // Divider line under group header
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(White.copy(alpha = 0.10f))
    )
}

/**
 * The group's English title keeps keys unique across groups that share an item name. Two items
 * with the same first value in one group would collide. Example: group "News" with item ("Local",
 * …) gives "item_News_Local".
 */
private fun menuGroupKey(group: MenuGroup, item: Pair<String, String>): String {
    return "item_${group.enTitle}_${item.first}"
}

@Composable
private fun LazyItemScope.joinChannelItem(
    menuOpen: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(White.copy(alpha = 0.20f))
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandMain)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFE500), shape = RoundedCornerShape(16.dp))
                .clickable {
                    // Closes the menu
                    menuOpen.value = false
                }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Join WhatsApp Channel",
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = EnSans
            )
        }
        Text(
            text = "Get latest news from coastal Karnataka instantly",
            color = White.copy(alpha = 0.70f),
            fontSize = 12.sp,
            fontFamily = EnSans,
            modifier = Modifier.padding(top = 10.dp)
        )
    }

    // Reserves the navigation bar's height so the channel button is not drawn under the system bar
    // at the end of the list.
    Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}
