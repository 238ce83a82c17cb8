package com.teltanex

// Default content type for list items: always null.
private object LegalItemNullKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
