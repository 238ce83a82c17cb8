package com.teltanex

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WordPressApi {
    /**
     * One Retrofit service per language, built on first request and reused after that.
     */
    private val services = mutableMapOf<Language, WordPressApiService>()

    fun service(lang: Language = Language.KN): WordPressApiService =
        services.getOrPut(lang) {
            Retrofit.Builder()
                .baseUrl(lang.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WordPressApiService::class.java)
        }

    // Shortcut for the KN service
    val service: WordPressApiService get() = service(Language.KN)
}
