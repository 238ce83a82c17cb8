/*
 * Models an article body as leveled headings, text paragraphs and images given by URL.
 */
package com.teltanex

sealed class ArticleBlock {
    data class Heading(val level: Int, val text: String) : ArticleBlock()
    data class Paragraph(val text: String) : ArticleBlock()
    data class Image(val url: String) : ArticleBlock()
}
