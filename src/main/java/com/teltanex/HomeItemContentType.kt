/*
 * Maps a list index to the content type that the function gives for that item.
 */
package com.teltanex

private class HomeItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
