/*
 * Turns a per-item content-type function into a lookup by list position.
 */
package com.teltanex

private class LegalItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
