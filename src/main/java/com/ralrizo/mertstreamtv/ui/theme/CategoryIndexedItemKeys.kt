/*
 * Returns null for every valid index of items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class CategoryIndexedItemKeys(
    private val items: List<LiveStream>,
) {
    // Every row shares the same (null) content type
    operator fun invoke(index: Int): Any? {
        // Read only so that a bad index fails with IndexOutOfBoundsException.
        items[index]
        return null
    }
}
