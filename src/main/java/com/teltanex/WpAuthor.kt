/*
 * Author record parsed by Gson, with a nullable avatar_urls string map.
 */
package com.teltanex

import com.google.gson.annotations.SerializedName

data class WpAuthor(
    val id: Int,
    val name: String,
    val slug: String,
    @SerializedName("avatar_urls") val avatarUrls: Map<String, String>?
)
