/*
 * Enumerates the three media kinds: YOUTUBE, MP4 and M3U8.
 */
package com.teltanex

enum class MediaType { YOUTUBE, MP4, M3U8 }
