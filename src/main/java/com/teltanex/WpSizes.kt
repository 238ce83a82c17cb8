package com.teltanex

/**
 * WordPress's media_details.sizes; a size the site did not generate is null.
 */
data class WpSizes(
    val large: WpSize?,
    val medium: WpSize?,
    val full: WpSize?
)
