/*
 * Function object that returns null for every argument and never reads it.
 */
package com.teltanex

private object HomeItemNullLambda : (Any?) -> Nothing? {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") item: Any?,
    ): Nothing? = null
}
