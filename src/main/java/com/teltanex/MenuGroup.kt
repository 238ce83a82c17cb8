package com.teltanex

/**
 * One group of the menu: its English and Kannada titles and its (English name, Kannada label)
 * items.
 */
data class MenuGroup(
    val enTitle: String,
    val knTitle: String,
    val items: List<Pair<String, String>>
)
