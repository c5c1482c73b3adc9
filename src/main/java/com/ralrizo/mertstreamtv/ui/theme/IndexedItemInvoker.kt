/*
 * Adapts an item-content lambda to an index-only function by pairing each index with items[index].
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class IndexedItemInvoker(private val itemContent: (Int, Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemContent.invoke(index, items[index])
    }
}
