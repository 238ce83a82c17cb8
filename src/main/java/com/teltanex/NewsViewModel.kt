package com.teltanex

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NewsViewModel : ViewModel() {
    var posts by mutableStateOf<List<WpPost>>(emptyList()); private set
    var isLoading by mutableStateOf(true); private set
    var error by mutableStateOf<String?>(null); private set
    var isLoadingMore by mutableStateOf(false); private set
    var hasMore by mutableStateOf(true); private set

    private var page = 1
    private var lang = Language.KN
    /** The request in flight; a new fetch cancels it, so an older answer can't replace or join it. */
    private var job: Job? = null

    fun fetch(l: Language) {
        job?.cancel()
        job = viewModelScope.launch {
            isLoading = true; error = null
            try {
                // Page and language are set only after success, so a failed fetch leaves paging
                // unchanged.
                posts = WordPressApi.service(l).getPosts(page = 1, perPage = 12)
                page = 1
                lang = l
                // A page shorter than perPage means there are no further pages.
                hasMore = posts.size == 12
            }
            catch (_: Exception) { if (isActive) error = "Failed to load. Check connection." }
            finally { if (isActive) isLoading = false }
        }
    }

    fun loadMore() {
        // Skips the call while a load runs or after the last page.
        if (isLoadingMore || isLoading || !hasMore) return
        job = viewModelScope.launch {
            isLoadingMore = true
            try {
                // Uses the language stored by the last fetch.
                val next = WordPressApi.service(lang).getPosts(page = page + 1, perPage = 12)
                // A new list is assigned rather than mutated, so Compose sees the change.
                posts = posts + next
                page++
                // Cap at 3 pages (36 items).
                hasMore = next.size == 12 && page < 3
            }
            catch (_: Exception) { /* silent */ }
            finally { isLoadingMore = false }
        }
    }
}
