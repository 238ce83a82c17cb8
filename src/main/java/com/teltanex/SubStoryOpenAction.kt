/*
 * Opens the article route for the post's slug when a sub-story card is clicked.
 */
package com.teltanex

import androidx.navigation.NavController

class SubStoryOpenAction(
    private val nav: NavController,
    private val post: WpPost,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("article/${post.slug}")
    }
}
