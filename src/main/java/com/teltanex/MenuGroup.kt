package com.teltanex

/**
 * Private, so only code in this file can use it.
 */
private data class MenuGroup(
    val enTitle: String,
    val knTitle: String,
    val items: List<Pair<String, String>>
)
