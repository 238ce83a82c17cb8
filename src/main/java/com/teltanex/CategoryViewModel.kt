package com.teltanex

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CategoryViewModel : ViewModel() {
    var posts     by mutableStateOf<List<WpPost>>(emptyList()); private set
    var isLoading by mutableStateOf(true);                      private set
    var error     by mutableStateOf<String?>(null);             private set
    var isLoadingMore by mutableStateOf(false);                 private set
    var hasMore   by mutableStateOf(true);                      private set

    private var page = 1
    /**
     * -1 keeps the first load from matching the skip check below.
     */
    private var currentCategoryId = -1
    private var currentLang: Language = Language.KN
    /** The request in flight; a new first load cancels it, so an older answer can't replace it. */
    private var job: Job? = null

    fun load(categoryId: Int, lang: Language) {
        // Skips the refetch only when this category and language already have posts; an empty or
        // failed result loads again.
        if (currentCategoryId == categoryId && currentLang == lang && posts.isNotEmpty()) return
        currentCategoryId = categoryId
        currentLang = lang
        page = 1
        job?.cancel()
        job = viewModelScope.launch {
            isLoading = true
            error = null
            try {
                posts = WordPressApi.service(lang).getPosts(page = 1, perPage = 20, categoryId = categoryId)
                // A full page of 20 implies more may follow; exactly 20 posts in total cost one
                // extra empty request.
                hasMore = posts.size == 20
            } catch (e: Exception) {
                // A cancelled load was replaced by a newer one, which reports for both.
                if (isActive) error = "Failed to load. Check connection."
            } finally {
                if (isActive) isLoading = false
            }
        }
    }

    fun loadMore(categoryId: Int, lang: Language) {
        // Blocks overlapping requests, waits for the first page and stops paging once a short page
        // was seen.
        if (isLoadingMore || isLoading || !hasMore) return
        job = viewModelScope.launch {
            isLoadingMore = true
            try {
                val more = WordPressApi.service(lang)
                    .getPosts(page = page + 1, perPage = 20, categoryId = categoryId)
                posts = posts + more
                // The page only advances once the next page was actually received
                page++
                hasMore = more.size == 20
            } catch (_: Exception) { }
            finally { isLoadingMore = false }
        }
    }
}
