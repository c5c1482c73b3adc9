/*
 * Turns an (index, item) function into an index-only one by fetching items[index] first.
 */
package com.ralrizo.mertstreamtv.ui.theme

class IndexedItemContent<T>(
    private val itemContent: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return itemContent(index, items[index])
    }
}
