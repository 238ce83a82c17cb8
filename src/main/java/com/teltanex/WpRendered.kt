/*
 * Holds a rendered HTML string, which WpPost decodes for titles and excerpts.
 */
package com.teltanex

data class WpRendered(
    val rendered: String
)
