package com.teltanex

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

// What ArticleScreen reads from a post's rendered HTML, and the views it draws them with.

private val youTubeUrl = Regex("""https?://(?:www\.|m\.)?(?:youtube\.com/(?:embed/|watch\?v=|shorts/)|youtu\.be/)[\w-]+""")
private val hlsUrl = Regex("""https?://[^\s"'<>]+\.m3u8[^\s"'<>]*""")
private val mp4Url = Regex("""https?://[^\s"'<>]+\.mp4[^\s"'<>]*""")
private val tweetUrl = Regex("""https?://(?:www\.|mobile\.)?(?:twitter|x)\.com/\w+/status(?:es)?/(\d+)""")
private val tweetQuote = Regex("""<blockquote[^>]*twitter-tweet.*?</blockquote>""", RegexOption.DOT_MATCHES_ALL)
private val bodyElement = Regex(
    """<h([1-6])[^>]*>(.*?)</h\1>|<p(?:\s[^>]*)?>(.*?)</p>|<img[^>]+src=["']([^"']+)["'][^>]*>""",
    RegexOption.DOT_MATCHES_ALL,
)
private val imgSrc = Regex("""<img[^>]+src=["']([^"']+)["']""")

/**
 * The body's lead video: a YouTube embed or link first, else an HLS .m3u8 source, else an .mp4
 * source; null when the body has none.
 */
fun extractMedia(html: String): ArticleMedia? {
    youTubeUrl.find(html)?.let { return ArticleMedia(MediaType.YOUTUBE, it.value) }
    hlsUrl.find(html)?.let { return ArticleMedia(MediaType.M3U8, it.value) }
    mp4Url.find(html)?.let { return ArticleMedia(MediaType.MP4, it.value) }
    return null
}

/**
 * Ids of the tweets the body links to (twitter.com or x.com status links), in order, each once.
 */
fun extractTweetIds(html: String): List<String> =
    tweetUrl.findAll(html).map { it.groupValues[1] }.distinct().toList()

/**
 * The body as blocks in document order. The hero image shown above it and the lead video are not
 * repeated, and embedded tweets are left to TweetEmbed; blank headings and paragraphs are dropped.
 */
fun parseArticleContent(html: String, heroImage: String?, featureUrl: String?): List<ArticleBlock> {
    val blocks = mutableListOf<ArticleBlock>()
    fun image(src: String) {
        val url = src.toPublicImageUrl()
        if (url != heroImage && src != featureUrl) blocks += ArticleBlock.Image(url)
    }
    for (match in bodyElement.findAll(html.replace(tweetQuote, ""))) {
        val (level, heading, paragraph, src) = match.destructured
        when {
            level.isNotEmpty() -> heading.decodeHtmlEntities().takeIf { it.isNotBlank() }
                ?.let { blocks += ArticleBlock.Heading(level.toInt(), it) }
            src.isNotEmpty() -> image(src)
            else -> {
                imgSrc.findAll(paragraph).forEach { image(it.groupValues[1]) }
                val text = paragraph.decodeHtmlEntities()
                if (text.isNotBlank() && (featureUrl == null || featureUrl !in text)) blocks += ArticleBlock.Paragraph(text)
            }
        }
    }
    return blocks
}

/**
 * One body block: headings in the headline font, sized by level (h1 largest), paragraphs in the
 * body font, images full width.
 */
@Composable
fun ArticleBlockItem(block: ArticleBlock, isKn: Boolean) {
    when (block) {
        is ArticleBlock.Heading -> Text(
            block.text,
            color = neutral7,
            fontSize = (28 - 2 * block.level).sp,
            fontWeight = FontWeight.Bold,
            fontFamily = if (isKn) knFont else enHeadline,
            lineHeight = (34 - 2 * block.level).sp,
            modifier = Modifier.padding(horizontal = 12.dp).padding(top = 14.dp, bottom = 4.dp),
        )
        is ArticleBlock.Paragraph -> Text(
            block.text,
            color = neutral7,
            fontSize = 17.sp,
            fontFamily = if (isKn) knFont else enBody,
            lineHeight = 26.sp,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        )
        is ArticleBlock.Image -> GangolliImage(
            block.url,
            "",
            Modifier.fillMaxWidth().padding(vertical = 8.dp).aspectRatio(16f / 9f),
        )
    }
}

/**
 * The lead video in the hero slot. Until the reader starts it, the hero image is its poster under
 * a play button; MP4 and HLS then play in the platform's VideoView, YouTube in a WebView.
 */
@Composable
fun FeaturedMediaPlayer(feature: ArticleMedia, heroImage: String?, title: String, modifier: Modifier = Modifier) {
    var playing by remember(feature) { mutableStateOf(false) }
    Box(modifier.aspectRatio(16f / 9f).background(Color.Black), contentAlignment = Alignment.Center) {
        if (!playing) {
            if (heroImage != null) GangolliImage(heroImage, title, Modifier.fillMaxSize())
            Box(
                Modifier
                    .size(64.dp)
                    .background(newsRed, CircleShape)
                    .clickable { playing = true }
                    .semantics { contentDescription = "Play video" },
                contentAlignment = Alignment.Center,
            ) { Text("▶", color = Color.White, fontSize = 28.sp) }
        } else if (feature.type == MediaType.YOUTUBE) {
            val videoId = feature.url.substringAfterLast('/').substringAfter("watch?v=")
            AndroidView({ context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1")
                }
            }, Modifier.fillMaxSize())
        } else {
            AndroidView({ context ->
                VideoView(context).apply {
                    setMediaController(MediaController(context).also { it.setAnchorView(this) })
                    setVideoURI(Uri.parse(feature.url))
                    start()
                }
            }, Modifier.fillMaxSize())
        }
    }
}

/**
 * One embedded tweet as a card that opens it where the device shows X posts.
 */
@Composable
fun TweetEmbed(id: String) {
    val context = LocalContext.current
    val url = "https://x.com/i/status/$id"
    Column(
        Modifier
            .fillMaxWidth()
            .border(1.dp, neutral86, RoundedCornerShape(12.dp))
            .clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .padding(12.dp),
    ) {
        Text("Post on X", color = neutral7, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = enSans)
        Text(url, color = brandMain, fontSize = 13.sp, fontFamily = enSans)
    }
}
