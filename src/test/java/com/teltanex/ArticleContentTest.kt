/*
 * Checks the HTML readers of ArticleContent.kt without Android: the order of parseArticleContent's
 * blocks and what it leaves out, the entities its paragraphs decode, how extractMedia picks
 * YouTube, then HLS, then MP4, and how extractTweetIds orders and de-duplicates ids. Each test
 * builds a small HTML string and compares the whole result.
 */
package com.teltanex

import com.teltanex.ArticleBlock.Heading
import com.teltanex.ArticleBlock.Image
import com.teltanex.ArticleBlock.Paragraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ArticleContentTest {
    @Test
    fun bodyBlocksComeInDocumentOrderWithTheirKinds() {
        val html = """
            <p>First <strong>para</strong>.</p>
            <h2 class="wp-block-heading">Section</h2>
            <figure class="wp-block-image"><img src="https://site.example/a.png" alt=""/></figure>
            <p>Inline <img src='https://site.example/b.png'> picture</p>
            <h4>Small</h4>
        """
        // The figure's img matches bodyElement's img branch on its own. The inline img sits inside
        // a p, so image() runs for it before the paragraph text is added. That is why b.png comes
        // before "Inline  picture", and the double space is where the tag was.
        assertEquals(
            listOf(Paragraph("First para."), Heading(2, "Section"), Image("https://site.example/a.png"),
                Image("https://site.example/b.png"), Paragraph("Inline  picture"), Heading(4, "Small")),
            parseArticleContent(html, null, null),
        )
    }

    @Test
    fun heroImageLeadVideoTweetsAndBlankParagraphsAreNotRepeatedInTheBody() {
        val html = """
            <p>https://youtu.be/abcDEF12345</p>
            <p><img src="https://blog-one.example/wp-content/uploads/hero.jpg"></p>
            <p>&nbsp;</p>
            <blockquote class="twitter-tweet"><p>Tweet text</p><a href="https://x.com/a/status/1">x</a></blockquote>
            <p>Body</p>
        """
        // The hero is given in the i0.wp.com form that toPublicImageUrl must give hero.jpg for
        // image() to skip it. The YouTube paragraph is dropped because it contains featureUrl, and
        // the nbsp paragraph is blank once decoded. The tweet's inner p goes with its blockquote
        // before matching starts.
        val hero = "https://i0.wp.com/blog-one.example/wp-content/uploads/hero.jpg"
        assertEquals(listOf(Paragraph("Body")), parseArticleContent(html, hero, "https://youtu.be/abcDEF12345"))
    }

    @Test
    fun paragraphTextDecodesTheAppsEntitiesAndLeavesOthers() {
        val html = "<p>Port &amp; harbour&#8217;s &#8220;plan&#8221; &#8211; done&nbsp;now &hellip;</p>"
        assertEquals(listOf(Paragraph("Port & harbour’s “plan” – done now &hellip;")), parseArticleContent(html, null, null))
    }

    @Test
    fun leadVideoIsYouTubeThenHlsThenMp4OrNone() {
        val mp4 = """<video src="https://cdn.example/v/clip.mp4"></video>"""
        val hls = """<source src="https://cdn.example/live/index.m3u8?token=1">"""
        val youTube = """<iframe src="https://www.youtube.com/embed/Yx7Qp2LmN0c"></iframe>"""
        assertEquals(ArticleMedia(MediaType.YOUTUBE, "https://www.youtube.com/embed/Yx7Qp2LmN0c"), extractMedia(mp4 + hls + youTube))
        // The [\w-]+ in youTubeUrl stops at the "&", so the URL ends at the id and leaves out
        // &amp;t=5.
        assertEquals(ArticleMedia(MediaType.YOUTUBE, "https://www.youtube.com/watch?v=Yx7Qp2LmN0c"),
            extractMedia("<a href=\"https://www.youtube.com/watch?v=Yx7Qp2LmN0c&amp;t=5\">watch</a>"))
        assertEquals(ArticleMedia(MediaType.M3U8, "https://cdn.example/live/index.m3u8?token=1"), extractMedia(mp4 + hls))
        assertEquals(ArticleMedia(MediaType.MP4, "https://cdn.example/v/clip.mp4"), extractMedia(mp4))
        assertNull(extractMedia("<p>No video, just https://cdn.example/page.html</p>"))
    }

    @Test
    fun tweetIdsComeFromBothHostsInOrderEachOnce() {
        val html = """
            <a href="https://twitter.com/office/status/111">a</a>
            <a href="https://x.com/weather/status/222?s=20">b</a>
            <a href="https://mobile.twitter.com/office/statuses/111">again</a>
            <a href="https://twitter.com/office">profile</a>
        """
        assertEquals(listOf("111", "222"), extractTweetIds(html))
    }
}
