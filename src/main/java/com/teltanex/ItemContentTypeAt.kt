package com.teltanex

// Maps a lazy-list index to the content type of the post at that index.
class ItemContentTypeAt(
    private val contentType: (WpPost) -> Any?,
    private val items: List<WpPost>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException unless index is within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
