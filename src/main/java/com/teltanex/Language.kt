/*
 * Each content language carries the base URL its posts load from.
 */
package com.teltanex

enum class Language(val baseUrl: String) {
    KN("https://public-api.wordpress.com/wp/v2/sites/portal-kn.example/"),
    EN("https://public-api.wordpress.com/wp/v2/sites/portal-en.example/")
}
