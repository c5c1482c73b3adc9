/*
 * Indexes items, throwing when out of range, and always returns null as the key.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class IndexedItemKeyLookup2(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
