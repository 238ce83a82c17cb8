/*
 * Wraps the nullable sizes object that WpPost falls back to for image URLs.
 */
package com.teltanex

data class WpMediaDetails(val sizes: WpSizes?)
