/*
 * Supplies the per-index content type to LazyColumn; returning null for every index puts all rows
 * in one reuse group.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

// Content type for each entry; all entries share the null type.
internal class IndexedItemKey(
    private val items: List<PreparedSearchItem>
) : (Int) -> Any? {
    // The form built without a list: it holds no items, so every index throws.
    constructor() : this(emptyList())

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
