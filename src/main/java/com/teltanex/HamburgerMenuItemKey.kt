/*
 * Adapts a per-item key function to a key lookup by list index.
 */
package com.teltanex

private class HamburgerMenuItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
