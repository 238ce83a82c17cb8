package com.teltanex

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

// Item content for the headline list: one HeadlineCard per post, with the
// click action remembered per navController and post.
class HeadlineItemContent(
    private val items: List<WpPost>,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on both, so the same action is reused across recompositions until either changes.
        val onClick = remember(navController, item) { SubStoryOpenAction(navController, item) }
        HeadlineCard(post = item, onClick = onClick)
    }
}
