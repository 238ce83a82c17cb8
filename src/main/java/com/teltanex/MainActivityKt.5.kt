package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

// ── Brand colours ─────────────────────────────────────────────────────────────
private val NewsRed        = Color(0xFFC70000)   // brand red, list numbering
private val White          = Color(0xFFFFFFFF)   // card background
private val Neutral86      = Color(0xFFDCDCDC)   // divider lines
private val Neutral7       = Color(0xFF121212)   // headlines and section titles

/**
 * Flips between the two languages: KN goes to EN, and any other value goes to KN.
 */
fun homeScreenLambda132Lambda105Lambda104(function: (Language) -> Unit, language: Language) {
    function(if (language == Language.KN) Language.EN else Language.KN)
}

/**
 * Builds a route of the form "category/{id}/{name}", with the category name placed into the path
 * unchanged.
 */
fun homeScreenLambda132Lambda107Lambda106(controller: NavController, cat: WpCategory) {
    controller.navigate("category/${cat.id}/${cat.name}")
}

fun homeScreenLambda132Lambda109Lambda108() {
}

fun homeScreenLambda132Lambda111Lambda110(model: NewsViewModel, language: Language) {
    model.fetch(language)
}

fun homeScreenLambda132Lambda113Lambda112(model: NewsViewModel, language: Language) {
    model.fetch(language)
}

@Composable
fun homeScreenLambda132Lambda131(
    state: LazyListState,
    post: WpPost?,
    controller: NavController,
    list: List<WpPost>,
    list1: List<WpPost>,
    model: NewsViewModel,
    pullToRefreshBox: BoxScope
) {
    // The caller supplies the list state, so scroll position is held outside this function.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        homeScreenLambda132Lambda131Lambda130Lambda129(post, list, list1, model, controller, this)
    }
}

fun homeScreenLambda132Lambda131Lambda130Lambda129(
    post: WpPost?,
    list: List<WpPost>,
    list1: List<WpPost>,
    model: NewsViewModel,
    controller: NavController,
    lazyColumn: LazyListScope
) {
    // The lead card is only added when a post is given; otherwise the list starts at the "Top
    // Stories" header.
    if (post != null) lazyColumn.item {
        homeScreenLambda132Lambda131Lambda130Lambda129Lambda117Lambda116(
            post,
            controller,
            this
        )
    }
    lazyColumn.item { SectionHeader("Top Stories", if (isKn()) "ಟಾಪ್ ಸ್ಟೋರೀಸ್" else "ಪ್ರಮುಖ ಸುದ್ದಿಗಳು") }
    lazyColumn.items(list) { item ->
        StoryRow(item) { controller.navigate("article/${item.slug}") }
    }
    // The "More Stories" header is skipped when list1 is empty, while the "Top Stories" header is
    // always added, even for an empty list.
    if (list1.isNotEmpty()) {
        lazyColumn.item { SectionHeader("More Stories", if (isKn()) "ಇತರ ಸುದ್ದಿಗಳು" else "ಇನ್ನಷ್ಟು") }
        lazyColumn.items(list1) { item ->
            StoryRow(item) { controller.navigate("article/${item.slug}") }
        }
    }
    // The spinner is an extra list item, so it appears below the last loaded story rather than
    // over the list.
    if (model.isLoadingMore) {
        lazyColumn.item {
            Box(Modifier.fillMaxWidth().padding(20.dp), Alignment.Center) {
                CircularProgressIndicator(
                    Modifier.size(28.dp),
                    color = NewsRed,
                    strokeWidth = 2.5.dp
                )
            }
        }
    }
    // Footer items appear only once paging has ended and no load is running; in every other state,
    // including while the spinner above is shown, the "Loading more stories..." line is added
    // instead.
    if (!model.hasMore && !model.isLoadingMore) {
        lazyColumn.item {
            homeScreenLambda132Lambda131Lambda130Lambda129Lambda127(
                model,
                controller,
                this
            )
        }
        lazyColumn.item {
            homeScreenLambda132Lambda131Lambda130Lambda129Lambda128(
                controller,
                this
            )
        }
    } else {
        lazyColumn.item {
            Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) {
                Text(
                    if (isKn()) "ಸುದ್ದಿಗಳನ್ನು ಲೋಡ್ ಮಾಡಲಾಗುತ್ತಿದೆ..." else "Loading more stories...",
                    fontSize = 13.sp,
                    color = Neutral7,
                    fontFamily = headlineFont()
                )
            }
        }
    }
}

@Composable
fun homeScreenLambda132Lambda131Lambda130Lambda129Lambda117Lambda116(
    post: WpPost,
    controller: NavController,
    item: LazyItemScope
) {
    MainStoryCard(post) { controller.navigate("article/${post.slug}") }
}

@Composable
fun homeScreenLambda132Lambda131Lambda130Lambda129Lambda127(
    model: NewsViewModel,
    controller: NavController,
    item: LazyItemScope
) {
    Column(Modifier.fillMaxWidth().background(White)) {
        // A thicker dark rule marks the start of this section, set apart from the thin row
        // dividers.
        HorizontalDivider(thickness = 2.dp, color = Neutral7)
        Text(
            text = if (isKn()) "ಹೆಚ್ಚು ಓದಿದ ಸುದ್ದಿ" else "Most Popular",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = headlineFont(),
            color = Neutral7,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
        )
        // At most five rows are shown, fewer if posts is shorter; an empty posts list leaves only
        // the title.
        model.posts.take(5).forEachIndexed { i, post ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable { controller.navigate("article/${post.slug}") }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Ranks are 1-based, so index 0 is shown as 1 and the fifth post as 5.
                GuardianNumber(i + 1, NewsRed, 24.dp)
                Text(
                    post.cleanTitle, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                    fontFamily = headlineFont(), color = Neutral7, lineHeight = 20.sp,
                    maxLines = 2, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
            }
            // A thin divider follows every row, the last one included.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Neutral86,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}
