/*
 * Index-to-key function over a list whose result is null for every valid index.
 */
package com.ralrizo.mertstreamtv.ui.theme

class IndexedItemKey<T>(
    private val items: List<T>
) : (Int) -> Any? {
    // Looks up the item (bounds check only); no value is produced for it.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
