package com.teltanex

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WpPostTest {
    /**
     * Values are pasted raw into the JSON text, so they must not contain quotes; the default
     * "null" gives a post without _embedded.
     */
    private fun post(embedded: String = "null", title: String = "t", excerpt: String = "e") = Gson().fromJson(
        """{"id":1,"slug":"s","date":"2026-12-16T10:00:00","title":{"rendered":"$title"},"excerpt":{"rendered":"$excerpt"},
            "content":{"rendered":""},"featured_media":0,"categories":[],"_embedded":$embedded}""",
        WpPost::class.java,
    )

    private fun withMedia(media: String) = post("""{"wp:featuredmedia":[$media]}""")

    @Test
    fun aPostFromTheSiteParsesWithItsEmbeddedParts() {
        AppHost.useStandIn()
        val post = runBlocking { WordPressApi.service(Language.EN).getPost("udupi-heavy-rain-alert-issued-for-the-coast") }.single()
        val host = System.getProperty(WordPressApi.HOST_SETTING)
        assertEquals(2030, post.id)
        assertEquals("${host}wp-content/uploads/2026/12/en-2030.png", post.featuredImageUrl)
        assertEquals("Udupi" to "udupi", post.categoryName to post.categorySlug)
        assertEquals("Udupi: Heavy rain alert issued for the coast", post.cleanTitle)
        assertEquals("News Desk", post.embedded!!.authors!!.single().name)
        // The second term group holds the tags, and seven are expected.
        assertEquals(7, post.embedded!!.terms!![1].count { it.taxonomy == "post_tag" })
    }

    @Test
    fun featuredImageFallsBackFromSourceUrlToLargeMediumFullAndIsRewritten() {
        val up = "https://blog-one.example/wp-content/uploads"
        val cdn = "https://i0.wp.com/blog-one.example/wp-content/uploads"
        fun sizes(vararg names: String) = names.joinToString(",", "{", "}") { """"$it":{"source_url":"$up/$it.jpg"}""" }
        // Sources are tried in this order: source_url, then large, medium and full, so with only
        // full and medium present, medium wins. blog-one.example uploads come back in the
        // i0.wp.com form, while the r2.dev URL is kept as is.
        assertEquals("$cdn/src.jpg", withMedia("""{"source_url":"$up/src.jpg","media_details":{"sizes":${sizes("large")}}}""").featuredImageUrl)
        assertEquals("$cdn/large.jpg", withMedia("""{"media_details":{"sizes":${sizes("full", "medium", "large")}}}""").featuredImageUrl)
        assertEquals("$cdn/medium.jpg", withMedia("""{"media_details":{"sizes":${sizes("full", "medium")}}}""").featuredImageUrl)
        assertEquals("$cdn/full.jpg", withMedia("""{"media_details":{"sizes":${sizes("full")}}}""").featuredImageUrl)
        assertEquals("https://r2.dev/x.jpg", withMedia("""{"source_url":"https://r2.dev/x.jpg"}""").featuredImageUrl)
        assertNull(withMedia("""{"media_details":{"sizes":null}}""").featuredImageUrl)
        assertNull(post().featuredImageUrl)
    }

    @Test
    fun categoryNameAndSlugComeFromTheFirstTermOfTheFirstGroup() {
        val terms = """{"wp:term":[[{"id":3,"name":"Sports","slug":"sports","taxonomy":"category"},
            {"id":4,"name":"Udupi","slug":"udupi","taxonomy":"category"}],[{"id":9,"name":"Rain","slug":"rain","taxonomy":"post_tag"}]]}"""
        // Only the first term of the first group counts, so Sports beats Udupi and the tag group
        // is ignored; an empty group list gives null.
        assertEquals("Sports" to "sports", post(terms).let { it.categoryName to it.categorySlug })
        assertNull(post("""{"wp:term":[]}""").categoryName)
        assertNull(post().categorySlug)
    }

    @Test
    fun cleanTitleAndExcerptStripTagsAndDecodeOnlyTheListedEntities() {
        val p = post(title = "<b>Port</b> &amp; harbour&#8217;s &#8220;plan&#8221; &#8211; &hellip;", excerpt = "<p>Tide &lt;b&gt; &#039;high&#039;&nbsp;</p>")
        // Tags are stripped and &amp; and the numbered quote and dash entities are decoded, while
        // &hellip; stays. In the excerpt, &#039; becomes an apostrophe, &lt; and &gt; stay
        // encoded, and the trailing &nbsp; is gone.
        assertEquals("Port & harbour’s “plan” – &hellip;", p.cleanTitle)
        assertEquals("Tide &lt;b&gt; 'high'", p.cleanExcerpt)
    }
}
