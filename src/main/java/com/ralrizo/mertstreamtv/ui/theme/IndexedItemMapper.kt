/*
 * Adapts a two-argument key function into the single-index key lambda that LazyColumn's items
 * expects, by fetching the entry at that index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

// Maps a list index to the key of the entry at that index.
internal class IndexedItemMapper(
    private val key: (Int, PreparedSearchItem) -> Any,
    private val items: List<PreparedSearchItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
