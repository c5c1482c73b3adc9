/*
 * Reads items[index], which throws for an out-of-range index, then always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class IndexedItemKeyLookup(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
