/*
 * Opens the article route for the slug, with a single top entry, and does nothing when the slug is
 * null.
 */
package com.teltanex

import androidx.navigation.NavHostController

class DeepLinkNavigation(
    private val deepLinkSlug: String?,
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        deepLinkSlug?.let { slug ->
            nav.navigate("article/$slug") { launchSingleTop = true }
        }
    }
}
