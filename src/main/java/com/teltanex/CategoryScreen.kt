/*
 * Shows one category's posts as a scrolling list under a branded header whose back button pops the
 * navigation stack. A per-category CategoryViewModel supplies the data and flags, and the loading,
 * error and empty states are chosen in a fixed order before the list is drawn. Posts are grouped
 * under day headings by groupByDate, and each row is a CategoryPostCard that navigates to
 * "article/" plus the post's slug. More pages load when a trailing sentinel item in the list is
 * composed.
 */
package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// ── Category Screen ───────────────────────────────────────────────────────────

@Composable
fun CategoryScreen(categoryId: Int, categoryName: String, nav: NavController) {
    val lang = LocalLang.current
    val isKn = lang == Language.KN
    // The key gives each category its own view model, so opening category 5 uses "cat_5" and does
    // not share posts or flags with category 7.
    val vm: CategoryViewModel = viewModel(key = "cat_$categoryId")

    // Runs on first composition and again whenever the category or the language changes, so the
    // list is refetched in the new language.
    LaunchedEffect(categoryId, lang) { vm.load(categoryId, lang) }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxWidth().background(brandMain).statusBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { nav.popBackStack() }) {
                    Icon(Icons.Default.ArrowBack, "Back", tint = Color.White, modifier = Modifier.size(22.dp))
                }
                Text(
                    categoryName, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                    color = Color.White, modifier = Modifier.padding(start = 2.dp),
                    fontFamily = if (isKn) knFont else enHeadline,
                )
            }
        }
        Box(modifier = Modifier.fillMaxWidth().height(3.dp).background(newsRed))

        // Branch order matters: while loading, any earlier error is hidden, and "No stories found"
        // shows only when there is no load in progress and no error.
        when {
            vm.isLoading -> LoadingState()
            // Retry repeats the same load call with the current category and language.
            vm.error != null -> ErrorState(vm.error!!) { vm.load(categoryId, lang) }
            vm.posts.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No stories found", color = neutral46, fontFamily = enSans)
            }
            else -> {
                // Headings follow the order in which each day first appears in vm.posts, not a
                // sorted order.
                val grouped = vm.posts.groupByDate()
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // groupByDate returns each label once, so the "date_" keys of the heading
                    // items do not repeat.
                    grouped.forEach { (dateLabel, postsOnDate) ->
                        item(key = "date_$dateLabel") {
                            Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                                Box(modifier = Modifier.fillMaxWidth().height(3.dp).background(brandMain))
                            }
                            Text(
                                dateLabel,
                                fontSize = 13.sp, fontWeight = FontWeight.Bold,
                                color = neutral7,
                                modifier = Modifier.fillMaxWidth().background(Color.White)
                                    .padding(horizontal = 16.dp, vertical = 10.dp),
                                fontFamily = enSans,
                            )
                        }
                        items(postsOnDate, key = { it.id }) { post ->
                            CategoryPostCard(post = post, isKn = isKn) { nav.navigate("article/${post.slug}") }
                        }
                    }
                    if (vm.isLoadingMore) item { LoadingMoreFooter() }
                    // The sentinel is left out while a page is loading, so at most one loadMore is
                    // started from here at a time.
                    if (vm.hasMore && !vm.isLoadingMore) {
                        item {
                            // Fires when the sentinel is composed near the end of the list. Keying
                            // on the post count means that after a page arrives, a still-visible
                            // sentinel requests the next page.
                            LaunchedEffect(vm.posts.size) { vm.loadMore(categoryId, lang) }
                        }
                    }
                    item { AppFooter() }
                }
            }
        }
    }
}

@Composable
private fun CategoryPostCard(post: WpPost, isKn: Boolean, onClick: () -> Unit) {
    // If the featured image does not resolve, the first image found in the rendered body is used
    // instead.
    val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = onClick)
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.size(115.dp, 86.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(neutral93),
        ) {
            // With no image, the box keeps its 115 by 86 dp size and shows only the grey
            // background, so the rows stay aligned.
            if (img != null) GangolliImage(img, post.cleanTitle, Modifier.fillMaxSize())
        }
        Column(modifier = Modifier.weight(1f)) {
            // The coloured category label is drawn only when the post carries a category name.
            post.categoryName?.let { cat ->
                Text(
                    cat.uppercase(), fontSize = 11.sp, fontWeight = FontWeight.ExtraBold,
                    color = categoryColor(post.categorySlug), letterSpacing = 0.3.sp,
                    modifier = Modifier.padding(bottom = 4.dp),
                    fontFamily = if (isKn) knFont else enSans,
                )
            }
            Text(
                post.cleanTitle, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                color = neutral7, lineHeight = 20.sp, maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                fontFamily = if (isKn) knFont else enHeadline,
            )
            Text(
                timeAgo(post.date), fontSize = 11.sp, fontWeight = FontWeight.Bold,
                color = neutral46, modifier = Modifier.padding(top = 6.dp),
                fontFamily = enSans,
            )
        }
    }
    // The divider is emitted after the Row, so it sits below each card inside the list item.
    HorizontalDivider(thickness = 0.5.dp, color = neutral86)
}

// Groups posts by their publication day (parsed as IST); unparseable dates fall under "Recent".
private fun List<WpPost>.groupByDate(): LinkedHashMap<String, List<WpPost>> {
    // The timestamp pattern has no zone field, so both formatters use the Asia/Kolkata zone. This
    // way parsing and the "d MMM yyyy" label refer to the same calendar day.
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    parser.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    val display = SimpleDateFormat("d MMM yyyy", Locale.US)
    display.timeZone = parser.timeZone
    // The LinkedHashMap keeps labels in first-seen order, which the screen uses as the order of
    // its headings.
    val result = LinkedHashMap<String, List<WpPost>>()
    for (post in this) {
        var label = "Recent"
        try {
            // A null parse result skips the post entirely. A thrown parse error is swallowed and
            // leaves the label as "Recent", so the post is still listed.
            val date = parser.parse(post.date) ?: continue
            label = display.format(date)
        } catch (e: Exception) {
        }
        // Appending builds a new list each time, keeping posts in their input order within each
        // day. For example, three posts from the same day end up under one label in the order they
        // were received.
        result[label] = (result[label] ?: emptyList()) + post
    }
    return result
}
