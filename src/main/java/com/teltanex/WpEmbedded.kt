/*
 * Embedded resources under namespaced JSON keys; WpPost reads the first media item and the first
 * term of the first list.
 */
package com.teltanex

import com.google.gson.annotations.SerializedName

data class WpEmbedded(
    @SerializedName("wp:featuredmedia") val featuredMedia: List<WpMedia>?,
    @SerializedName("wp:term") val terms: List<List<WpTerm>>?,
    @SerializedName("author") val authors: List<WpAuthor>?
)
