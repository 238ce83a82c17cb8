/*
 * Declares Retrofit endpoints for posts and categories, resolved against the service's base URL;
 * each call suspends and returns a list parsed from the JSON response.
 */
package com.teltanex

import retrofit2.http.GET
import retrofit2.http.Query

interface WordPressApiService {
    @GET("posts")
    suspend fun getPosts(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 12,
        @Query("_embed") embed: Boolean = true,
        @Query("categories") categoryId: Int? = null
    ): List<WpPost>

    /**
     * Looks a post up by slug through the posts endpoint, so the result is a list that is empty
     * when no post matches.
     */
    @GET("posts")
    suspend fun getPost(
        @Query("slug") slug: String,
        @Query("_embed") embed: Boolean = true
    ): List<WpPost>

    @GET("categories")
    suspend fun getCategories(
        @Query("per_page") perPage: Int = 20,
        @Query("hide_empty") hideEmpty: Boolean = true,
        @Query("orderby") orderBy: String = "count",
        @Query("order") order: String = "desc"
    ): List<WpCategory>
}
