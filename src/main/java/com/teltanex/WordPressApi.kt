package com.teltanex

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WordPressApi {
    /**
     * A JVM system property that, when set, replaces the sites' host (e.g. "http://127.0.0.1:8080/")
     * for runs and tests; unset, the sites' own URLs stand.
     */
    const val HOST_SETTING = "teltanex.wordpress.host"
    private val SITE_HOST = Regex("^https://[^/]+/")

    /**
     * One Retrofit service per language, built on first request and reused after that.
     */
    private val services = mutableMapOf<Language, WordPressApiService>()

    fun service(lang: Language = Language.KN): WordPressApiService =
        services.getOrPut(lang) {
            Retrofit.Builder()
                .baseUrl(System.getProperty(HOST_SETTING)?.let { lang.baseUrl.replace(SITE_HOST, it) } ?: lang.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WordPressApiService::class.java)
        }

    // Shortcut for the KN service
    val service: WordPressApiService get() = service(Language.KN)
}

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
