/*
 * Draws one hamburger menu row per index. The label shown depends on the language flag. The row
 * spans the full width and is clickable: it fires the matching category callback and closes the
 * menu. A thin divider is drawn beneath it. The row's category is found by matching the pair's
 * English text against category names. Its click handler is remembered for each category and
 * callback.
 */
package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class HamburgerMenuItemContent(
    private val items: List<Pair<String, String>>,
    private val isKn: Boolean,
    private val categories: List<WpCategory>,
    private val onCategoryClick: (WpCategory) -> Unit,
    private val isOpen: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content(i: Int) {
        val (enT, knT) = items[i]
        val label = if (isKn) knT else enT
        // The pair's first element is the English label, reused as the lookup name; when no
        // category name matches, cat is null.
        val catSlug = items[i].first
        val cat = categories.find { it.name == catSlug }
        // Remembering keeps one handler across recompositions until the category or callback
        // changes; isOpen is not a key.
        val onClick = remember(cat, onCategoryClick) { CategoryItemClickAction(cat, onCategoryClick, isOpen) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(brandMain)
                .clickable(onClick = onClick)
                .padding(start = 44.dp, top = 14.dp, end = 20.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, color = white.copy(alpha = 0.85f), fontSize = 16.sp, fontFamily = if (isKn) knFont else enSans)
        }
        Box(Modifier.fillMaxWidth().height(0.5.dp).background(white.copy(alpha = 0.08f)))
    }
}
