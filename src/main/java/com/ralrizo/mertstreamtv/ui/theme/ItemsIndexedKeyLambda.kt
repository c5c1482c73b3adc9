/*
 * Indexes items, so out-of-range indexes throw, then always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemsIndexedKeyLambda(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
