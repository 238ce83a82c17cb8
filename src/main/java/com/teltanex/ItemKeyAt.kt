package com.teltanex

// Maps a lazy-list index to the key of the post at that index.
class ItemKeyAt(
    private val key: (WpPost) -> Any,
    private val items: List<WpPost>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException unless index is within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
