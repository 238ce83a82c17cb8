package com.teltanex

/**
 * One term of WordPress's _embedded["wp:term"]: a category, or a tag where taxonomy is "post_tag".
 */
data class WpTerm(
    val id: Int,
    val name: String,
    val slug: String,
    val taxonomy: String
)
