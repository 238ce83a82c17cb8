/*
 * One image size; its URL is nullable, so WpPost moves on to the next size.
 */
package com.teltanex

import com.google.gson.annotations.SerializedName

data class WpSize(@SerializedName("source_url") val sourceUrl: String?)
