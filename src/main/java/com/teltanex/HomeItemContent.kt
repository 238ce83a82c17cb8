/*
 * Renders each post as a sub-story card whose click opens that post's article.
 */
package com.teltanex

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

private class HomeItemContent(private val items: List<WpPost>, private val nav: NavController) {
    @Composable
    fun LazyItemScope.Content(i: Int) {
        val post = items[i]
        // Keyed on nav and post, so the handler is rebuilt only when one of them changes.
        val onClick = remember(nav, post) { SubStoryOpenAction(nav, post) }
        SubStoryCard(post, onClick)
    }
}
