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
