package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

private val Red = Color(0xFFCC0000)
private val RedDark = Color(0xFF990000)
private val White = Color(0xFFFFFFFF)

// ─── CompositionLocal: current language ───────────────────────────────────────

val LocalLang = staticCompositionLocalOf { Language.ENGLISH }

// ─── Gangolli Header ──────────────────────────────────────────────────────────

@Composable
fun GangolliHeader(
    categories: List<WpCategory>,
    onLangClick: () -> Unit,
    onCategoryClick: (WpCategory) -> Unit,
    onSearchClick: () -> Unit
) {
    // Selection is tracked by tab name, not index. If the names change (for example after a
    // language switch reloads the categories), the old name is no longer found, indexOf returns
    // -1, and the tab row falls back to index 0.
    var selected by remember { mutableStateOf("All") }
    val tabs = listOf("All") + categories.map { it.name }

    Column {
        // Top bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Red)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "GANGOLLI",
                    style = TextStyle(
                        color = White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 2.sp
                    )
                )
                Text(
                    text = "ಗಂಗೊಳ್ಳಿ",
                    style = TextStyle(
                        color = White.copy(alpha = 0.85f),
                        fontSize = 11.sp,
                        letterSpacing = 1.sp
                    )
                )
            }
            IconButton(onClick = onSearchClick) {
                Icon(Icons.Default.Search, "Search", tint = White)
            }
            // The language the toggle reports is discarded. The header only signals that it was
            // clicked, and HomeScreen decides what to do by forwarding its own current language.
            LangToggleButton(current = LocalLang.current, onSwitch = { _ -> onLangClick() })
        }

        // Category tabs
        ScrollableTabRow(
            selectedTabIndex = tabs.indexOf(selected).coerceAtLeast(0),
            containerColor = RedDark,
            contentColor = White,
            edgePadding = 8.dp,
            indicator = {},
            divider = {}
        ) {
            tabs.forEachIndexed { index, name ->
                val isSelected = name == selected
                // "All" has no matching WpCategory, so tapping it only updates the highlight and
                // never calls onCategoryClick. If two tabs share a name, the first match is the
                // one passed on.
                Tab(
                    selected = isSelected,
                    onClick = {
                        selected = name
                        onCategoryClick(categories.firstOrNull { it.name == name } ?: return@Tab)
                    }
                ) {
                    Text(
                        text = name,
                        style = TextStyle(
                            color = if (isSelected) White else White.copy(alpha = 0.7f),
                            fontSize = 12.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        ),
                        modifier = Modifier.padding(8.dp)
                    )
                }
            }
        }
    }
}

// ─── Home Screen ──────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    nav: NavController,
    vm: NewsViewModel = viewModel(),
    onLangSwitch: (Language) -> Unit
) {
    val lang = LocalLang.current
    val listState = rememberLazyListState()
    val categories = remember { mutableStateOf<List<WpCategory>>(emptyList()) }

    // Load categories for the current language; failures leave the list unchanged
    LaunchedEffect(lang) {
        try {
            // Changing lang cancels this load and starts a new one for the new language.
            categories.value = WordPressApi.service(lang).getCategories()
        } catch (_: Exception) {}
    }

    // Detect scroll near bottom → load more
    val shouldLoadMore by remember { derivedStateOf {
        val info = listState.layoutInfo
        // With nothing laid out, last defaults to 0 and the totalItemsCount > 0 check keeps the
        // result false. The count includes headers, the spinner and the spacer, not just posts.
        // For example, with 20 items this becomes true once the last visible index is 17 or more.
        val last = info.visibleItemsInfo.lastOrNull()?.index ?: 0
        info.totalItemsCount > 0 && last >= info.totalItemsCount - 3
    }}

    // The effect restarts only when shouldLoadMore flips. If it stays true after a page arrives,
    // no further load happens until the user scrolls away from the bottom and back. The
    // isLoadingMore and hasMore checks stop a second request while one is already in flight or
    // once the end is reached.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore && !vm.isLoadingMore && vm.hasMore) vm.loadMore()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Persistent header
        GangolliHeader(
            categories = categories.value,
            onLangClick = { onLangSwitch(lang) },
            onCategoryClick = { cat ->
                // For hashtag/category: navigate to search screen
                nav.navigate(Screen.Search.route)
            },
            onSearchClick = {}
        )

        // The order of these checks matters. While isLoading is true the spinner wins, even if an
        // error from an earlier attempt is still set.
        when {
            vm.isLoading -> LoadingState()
            vm.error != null -> ErrorState(vm.error!!, onRetry = { vm.loadInitial(lang) })
            else -> {
                // The posts are split into disjoint slices: index 0 is featured, indices 1 to 5
                // are top stories, and 6 onward is the rest. With 3 posts you get the featured
                // post, 2 top stories and an empty rest. With no posts, only the two section
                // headers and the spacer remain.
                val featuredPost = vm.posts.firstOrNull()
                val topPosts     = vm.posts.drop(1).take(5)
                val restPosts    = vm.posts.drop(6)

                PullToRefreshBox(
                    isRefreshing = vm.isLoading,
                    onRefresh = { vm.loadInitial(lang) },
                    modifier = Modifier.fillMaxSize()
                ) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        // Featured post
                        featuredPost?.let { post ->
                            item(key = "featured_${post.id}") {
                                FeaturedNewsCard(
                                    post = post,
                                    onClick = { nav.navigate(Screen.Article.create(post.id)) }
                                )
                            }
                        }

                        // Top 5 small cards
                        item(key = "top5_header") {
                            SectionHeader(title = "Top Stories")
                        }
                        // The "top5_" and "rest_" prefixes keep post keys distinct from the fixed
                        // header keys. LazyColumn requires every key to be unique.
                        items(topPosts, key = { "top5_${it.id}" }) { post ->
                            SmallNewsCard(
                                post = post,
                                onClick = { nav.navigate(Screen.Article.create(post.id)) }
                            )
                        }

                        // Rest of posts
                        item(key = "rest_header") {
                            SectionHeader(title = "Latest News")
                        }
                        items(restPosts, key = { "rest_${it.id}" }) { post ->
                            SmallNewsCard(
                                post = post,
                                onClick = { nav.navigate(Screen.Article.create(post.id)) }
                            )
                        }

                        // Load more indicator
                        if (vm.isLoadingMore) {
                            item(key = "loading_more") {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(color = Red, modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                                }
                            }
                        }

                        // Bottom padding
                        item { Spacer(Modifier.height(16.dp)) }
                    }
                }
            }
        }
    }
}

// ─── Section Header ───────────────────────────────────────────────────────────

@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        style = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
            color = Color.Black
        ),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

// ─── Generic helpers ──────────────────────────────────────────────────────────

@Composable
private fun LoadingState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = Red)
    }
}
