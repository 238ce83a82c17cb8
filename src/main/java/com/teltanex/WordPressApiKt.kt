@file:JvmName("WordPressApiKt")

package com.teltanex

/**
 * Tags are stripped first. Only the entities listed here are decoded, and any others stay as they
 * are. "&amp;" goes last, so an entity written out in the text stays as written.
 */
fun String.decodeHtmlEntities(): String =
    replace(Regex("<[^>]+>"), "")
        .replace("&quot;", "\"")
        .replace("&#8217;", "\u2019")
        .replace("&#8216;", "\u2018")
        .replace("&#8220;", "\u201C")
        .replace("&#8221;", "\u201D")
        .replace("&#8211;", "\u2013")
        .replace("&#8212;", "\u2014")
        .replace("&nbsp;", " ")
        .replace("&#039;", "'")
        .replace("&amp;", "&")
        .trim()

fun String.toPublicImageUrl(): String {
    // URLs already on these hosts are returned unchanged.
    if (contains("i0.wp.com") || contains("i1.wp.com") || contains("i2.wp.com") ||
        contains("r2.dev") || contains("timelineindiacms.com")) { return this }
    if (contains("blog-one.example/wp-content/uploads/")) {
        return "https://i0.wp.com/blog-one.example/wp-content/uploads/" +
               substringAfter("blog-one.example/wp-content/uploads/")
    }
    if (contains("blog-two.example/wp-content/uploads/")) {
        return "https://i0.wp.com/blog-two.example/wp-content/uploads/" +
               substringAfter("blog-two.example/wp-content/uploads/")
    }
    return this
}
