/*
 * Category record whose fields map to JSON keys by their own names.
 */
package com.teltanex

data class WpCategory(
    val id: Int,
    val name: String,
    val slug: String,
    val count: Int
)
