package com.teltanex

import com.google.gson.annotations.SerializedName

/**
 * Data classes for WordPress REST API JSON responses
 */

// Main post object
data class WpPost(
    val id: Int,
    val slug: String,
    val date: String,
    val title: WpRendered,
    val excerpt: WpRendered,
    val content: WpRendered,
    @SerializedName("featured_media") val featuredMedia: Int,
    val categories: List<Int>,
    @SerializedName("_embedded") val embedded: WpEmbedded?
) {
    val featuredImageUrl: String? get() {
        val media = embedded?.featuredMedia?.firstOrNull()
        // The top-level source URL wins; otherwise sizes are tried as large, then medium, then
        // full.
        val url = media?.sourceUrl
            ?: media?.mediaDetails?.sizes?.large?.sourceUrl
            ?: media?.mediaDetails?.sizes?.medium?.sourceUrl
            ?: media?.mediaDetails?.sizes?.full?.sourceUrl
        return url?.toPublicImageUrl()
    }

    val categorySlug: String? get() = embedded?.terms?.firstOrNull()?.firstOrNull()?.slug

    val categoryName: String? get() = embedded?.terms?.firstOrNull()?.firstOrNull()?.name

    val cleanTitle: String
        get() = title.rendered.decodeHtmlEntities()

    /**
     * Tags are stripped before decoding, so an encoded &lt;b&gt; survives as visible text instead
     * of being removed.
     */
    val cleanExcerpt: String
        get() = excerpt.rendered.replace(Regex("<[^>]+>"), "").decodeHtmlEntities().trim()
}
