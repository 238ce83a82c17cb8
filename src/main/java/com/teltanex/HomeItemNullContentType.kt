/*
 * Content-type function that returns null for any item, without reading it.
 */
package com.teltanex

private object HomeItemNullContentType : (Any?) -> Nothing? {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") item: Any?,
    ): Nothing? = null
}
