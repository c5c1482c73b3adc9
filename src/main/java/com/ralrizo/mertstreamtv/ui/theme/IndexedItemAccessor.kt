/*
 * Supplies the content type for each indexed settings item, which is always null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.vector.ImageVector

class IndexedItemAccessor(private val items: List<Pair<String, ImageVector>>) : Function1<Int, Any?> {
    // Every item shares the default (null) content type.
    override fun invoke(index: Int): Any? {
        // Reading the element still throws on an out-of-range index.
        items[index]
        return null
    }
}
