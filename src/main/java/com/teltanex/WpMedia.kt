package com.teltanex

import com.google.gson.annotations.SerializedName

// Media
data class WpMedia(
    @SerializedName("source_url") val sourceUrl: String?,
    @SerializedName("media_details") val mediaDetails: WpMediaDetails?
)
