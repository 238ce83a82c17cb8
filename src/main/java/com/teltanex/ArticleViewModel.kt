/*
 * Fetches a single WordPress post by slug for a chosen language and exposes it, with a loading
 * flag, as Compose state.
 */
package com.teltanex

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ArticleViewModel : ViewModel() {
    var post by mutableStateOf<WpPost?>(null); private set
    var isLoading by mutableStateOf(true); private set

    fun load(slug: String, lang: Language) {
        viewModelScope.launch {
            isLoading = true
            // The slug query returns a list, so the first match is kept; no match and any failure
            // both leave post null.
            try { post = WordPressApi.service(lang).getPost(slug).firstOrNull() }
            catch (e: Exception) { post = null }
            finally { isLoading = false }
        }
    }
}
