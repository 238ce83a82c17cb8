/*
 * Click handler for a menu category: passes the category on only when one was found, then always
 * closes the menu.
 */
package com.teltanex

import androidx.compose.runtime.MutableState

class CategoryItemClickAction(
    private val category: WpCategory?,
    private val onCategoryClick: (WpCategory) -> Unit,
    private val isOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        category?.let { onCategoryClick(it) }
        isOpen.value = false
    }
}
