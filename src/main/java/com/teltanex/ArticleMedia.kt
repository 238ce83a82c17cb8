/*
 * Holds one piece of article media as its MediaType and URL.
 */
package com.teltanex

data class ArticleMedia(val type: MediaType, val url: String)
