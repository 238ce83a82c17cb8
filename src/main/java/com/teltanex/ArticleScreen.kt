/*
 * Shows a single article screen. A fixed branded header with a back button stays on top. Once the
 * ArticleViewModel, keyed by slug, has loaded the post for the given slug and language, a
 * scrolling body is built from that post. The rendered HTML is processed into a lead media item,
 * embedded tweet ids and a list of content blocks, and each is recomputed only when the HTML
 * changes; these drive the hero, the body and the tweet section. Below the title, an author row
 * carries copy-link and share actions that build the same public URL, the page ends with up to six
 * post tags, and the language picks Kannada or English strings and fonts throughout.
 */
package com.teltanex

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ArticleScreen(slug: String, lang: Language, nav: NavController) {
    // key = slug gives each article its own ViewModel in the current store owner, so opening a
    // different slug gets a fresh instance. Switching lang for the same slug reuses this instance
    // and depends on the effect below to load again.
    val vm: ArticleViewModel = viewModel(key = slug)
    val isKn = lang == Language.KN
    // Runs on first composition and restarts whenever slug or lang changes, cancelling the
    // previous coroutine. Both values are passed because one ViewModel can serve both languages of
    // the same slug.
    LaunchedEffect(slug, lang) { vm.load(slug, lang) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        // Header
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(brandMain)
                .statusBarsPadding(),
        ) {
            // The 40dp back box on the left and the 40dp spacer on the right have equal width, so
            // the weighted title box between them stays centred on the screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping pops one entry off the NavController back stack.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                        .clickable { nav.popBackStack() },
                    contentAlignment = Alignment.Center,
                ) { Text("‹", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold) }
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Text("Harbor Daily", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = enHeadline)
                }
                Spacer(Modifier.size(40.dp))
            }
        }
        // Thin full-width accent strip drawn below the header column, outside its status-bar
        // padding, so it sits directly under the title row.
        Box(Modifier.fillMaxWidth().height(3.dp).background(Color(0xFFFFE500)))

        // Branches are checked in order. While loading, the spinner is shown regardless of post,
        // so a null post during a load never produces the not-found text.
        when {
            vm.isLoading -> LoadingState()
            vm.post == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    if (isKn) "ಲೇಖನ ಕಂಡುಬಂದಿಲ್ಲ" else "Article not found",
                    color = neutral46,
                    fontFamily = enSans,
                )
            }
            else -> {
                // The branch above ruled out null on this pass, so the assertion holds here.
                val post = vm.post!!
                val rendered = post.content.rendered
                // Only the first embedded author is used. A missing embedded block, an empty
                // author list or a null name all fall back to the site name, and with no author
                // there is no avatar URL.
                val author = post.embedded?.authors?.firstOrNull()
                val authorName = author?.name ?: "Harbor Daily"
                // Avatar URLs are looked up by the size key "96"; if that size is absent, the row
                // shows the author's initial instead of an image.
                val avatarUrl = author?.avatarUrls?.get("96")
                // A lead video in the article becomes the hero player;
                // otherwise the featured image is shown. Both extractions
                // are remembered per rendered HTML.
                val feature = remember(rendered) { extractMedia(rendered) }
                val embeddedTweetIds = remember(rendered) { extractTweetIds(rendered) }
                // Not remembered, so it is recomputed on every pass from the same inputs. The
                // featured image URL goes through resolveImg first, and when that yields null, the
                // first image found in the body HTML is used.
                val heroImage = resolveImg(post.featuredImageUrl) ?: extractFirstImg(rendered)

                // Rebuilt only when the HTML, the hero image or the lead media changes. The hero
                // URL and the media URL (null when there is no lead media) are handed to the
                // parser alongside the HTML.
                val blocks = remember(rendered, heroImage, feature) { parseArticleContent(rendered, heroImage, feature?.url) }

                // Every article part sits in one item, so the list scrolls them as a single tall
                // entry.
                LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        // Lead media takes precedence, and the player also receives heroImage. The
                        // hero image is shown in a 16:9 box only when there is no media, and with
                        // neither, nothing is drawn above the title.
                        if (feature != null) {
                            FeaturedMediaPlayer(feature, heroImage, post.cleanTitle, Modifier.fillMaxWidth())
                        } else if (heroImage != null) {
                            GangolliImage(
                                url = heroImage,
                                desc = post.cleanTitle,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(16f / 9f),
                            )
                        }
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp)
                                .padding(top = 12.dp),
                        ) {
                            // The category line appears only when the post has a category name,
                            // and its colour is chosen from the category slug.
                            post.categoryName?.let { cat ->
                                Text(
                                    cat,
                                    color = categoryColor(post.categorySlug),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = if (isKn) knFont else enSans,
                                    modifier = Modifier.padding(bottom = 6.dp),
                                )
                            }
                            // The title uses the headline font in English and knFont in Kannada,
                            // with a fixed 33sp line height for wrapped lines.
                            Text(
                                post.cleanTitle,
                                color = neutral7,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = if (isKn) knFont else enHeadline,
                                lineHeight = 33.sp,
                                modifier = Modifier.padding(bottom = 10.dp),
                            )
                            // isNotBlank also skips excerpts made only of whitespace.
                            if (post.cleanExcerpt.isNotBlank()) {
                                Text(
                                    post.cleanExcerpt,
                                    color = neutral7,
                                    fontSize = 17.sp,
                                    fontStyle = FontStyle.Italic,
                                    fontFamily = if (isKn) knFont else enBody,
                                    lineHeight = 22.sp,
                                    modifier = Modifier.padding(bottom = 10.dp),
                                )
                            }
                            // Four 0.5dp hairlines, each padded 1.5dp above and below, stack into
                            // a 14dp ruled band: 4 × (0.5 + 1.5 + 1.5).
                            repeat(4) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(vertical = 1.5.dp),
                                    thickness = 0.5.dp,
                                    color = neutral86,
                                )
                            }
                            // Author + share
                            val context = LocalContext.current
                            // The clipboard and share handlers below use the context read just
                            // above, because LocalContext can only be read during composition, not
                            // inside click lambdas.
                            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                                // Circular 40dp avatar slot with a grey background that shows
                                // while the remote image is still loading.
                                Box(Modifier.size(40.dp).clip(CircleShape).background(neutral93), contentAlignment = Alignment.TopStart) {
                                    if (avatarUrl != null) {
                                        AsyncImage(
                                            model = ImageRequest.Builder(context).data(avatarUrl).build(),
                                            contentDescription = authorName,
                                            modifier = Modifier.fillMaxSize(),
                                            contentScale = ContentScale.Crop,
                                        )
                                    } else {
                                        // Fallback avatar: the first character of the author name
                                        // in capitals, so "harbor" becomes "H". An empty name
                                        // leaves the coloured circle with no text.
                                        Box(Modifier.fillMaxSize().background(brandMain), contentAlignment = Alignment.Center) {
                                            Text(authorName.take(1).uppercase(), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                                        }
                                    }
                                }
                                Column(Modifier.weight(1f).padding(start = 10.dp)) {
                                    Text(
                                        authorName,
                                        color = newsRed,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = if (isKn) knFont else enSans,
                                    )
                                    // Publish time is shown relative to now via timeAgo, always in
                                    // the Latin sans font, even in Kannada mode.
                                    Text(
                                        timeAgo(post.date),
                                        color = neutral46,
                                        fontSize = 12.sp,
                                        fontFamily = enSans,
                                    )
                                }
                                // Only English adds the en/ segment; any other language uses the
                                // bare path. For slug "city-news", English gives
                                // …/en/post/city-news and Kannada gives …/post/city-news. Both
                                // buttons share this string.
                                val shareUrl = "https://www.harbordaily.example/" + (if (lang == Language.EN) "en/" else "") + "post/" + post.slug

                                // Sharing Actions Row
                                Row(
                                    modifier = Modifier.height(40.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // 1. Copy Link Button
                                    Box(
                                        modifier = Modifier
                                            .background(brandMain, RoundedCornerShape(20.dp))
                                            .clickable {
                                                // Copies a plain-text clip. The label is only a
                                                // description, the URL is the clip's text, and a
                                                // short toast confirms the copy in the current
                                                // language.
                                                val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                                                val clip = android.content.ClipData.newPlainText("Harbor Daily", shareUrl)
                                                clipboard.setPrimaryClip(clip)
                                                Toast.makeText(context, if (isKn) "ಲಿಂಕ್ ನಕಲಿಸಲಾಗಿದೆ" else "Link copied", Toast.LENGTH_SHORT).show()
                                            }
                                            .padding(horizontal = 12.dp, vertical = 8.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            if (isKn) "ಲಿಂಕ್ ನಕಲಿಸಿ" else "Copy Link",
                                            color = Color.White,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = enSans,
                                        )
                                    }

                                    // 2. Share to Social Button
                                    Box(
                                        modifier = Modifier
                                            .background(newsRed, RoundedCornerShape(20.dp))
                                            .clickable {
                                                // The shared text is the title, a blank line, then
                                                // the URL, sent together as one plain-text extra.
                                                val intent = Intent(Intent.ACTION_SEND).apply {
                                                    type = "text/plain"
                                                    putExtra(Intent.EXTRA_TEXT, "${post.cleanTitle}\n\n$shareUrl")
                                                }
                                                // createChooser makes the system show an app picker
                                                // on every tap instead of going straight to a
                                                // default app.
                                                context.startActivity(Intent.createChooser(intent, "Share Article"))
                                            }
                                            .padding(horizontal = 12.dp, vertical = 8.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            if (isKn) "ಶೇರ್" else "Share",
                                            color = Color.White,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = enSans,
                                        )
                                    }
                                }
                            }
                            // A 1dp rule closes the header block before the body starts.
                            HorizontalDivider(thickness = 1.dp, color = neutral86)
                        }
                        // Parsed blocks render in list order, full width, without the 12dp side
                        // padding used above; the column is skipped when the list is empty.
                        if (blocks.isNotEmpty()) {
                            Column(Modifier.fillMaxWidth()) {
                                blocks.forEach { ArticleBlockItem(it, isKn) }
                            }
                        }
                        // Tweets follow the body after a divider, 12dp apart, with one TweetEmbed
                        // per extracted id in the order extraction returned them.
                        if (embeddedTweetIds.isNotEmpty()) {
                            Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                HorizontalDivider(color = neutral86)
                                embeddedTweetIds.forEach { id -> TweetEmbed(id) }
                            }
                        }

                        // Post tags (up to six)
                        val postTags = post.embedded?.terms?.flatten()
                            ?.filter { it.taxonomy == "post_tag" }
                            ?.take(6)
                        // terms is a list of term lists, flattened and filtered to the post_tag
                        // taxonomy so that categories and other terms are dropped, and take(6)
                        // keeps the first six in order. isNullOrEmpty treats a missing embedded
                        // block, missing terms and zero tags alike. Because postTags is a local
                        // val, the check also lets it be used as non-null below.
                        if (!postTags.isNullOrEmpty()) {
                            Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(top = 16.dp, bottom = 8.dp)) {
                                HorizontalDivider(color = neutral86)
                                Spacer(Modifier.height(12.dp))
                                Text(
                                    if (isKn) "ಈ ವಿಷಯಗಳ ಬಗ್ಗೆ ಇನ್ನಷ್ಟು ತಿಳಿಯಿರಿ" else "Explore more on these topics",
                                    color = neutral46,
                                    fontSize = 13.sp,
                                    fontFamily = enSans,
                                    modifier = Modifier.padding(bottom = 8.dp)
                                )
                                // FlowRow wraps tag chips onto new lines with 8dp gaps in both
                                // directions. The chips are labels only and have no click action.
                                FlowRow(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    postTags.forEach { tag ->
                                        Box(
                                            Modifier
                                                .background(neutral93, RoundedCornerShape(20.dp))
                                                .padding(horizontal = 12.dp, vertical = 6.dp)
                                        ) {
                                            Text(
                                                tag.name,
                                                color = brandMain,
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = enSans
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Ends the item with room for the navigation bar plus 32dp, so the last
                        // tags are not hidden behind the system navigation area.
                        Spacer(Modifier.navigationBarsPadding().padding(bottom = 32.dp))
                    }
                }
            }
        }
    }
}
