/*
 * Answers null for any index within items, giving every item the same value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class ItemKeyLambda(val items: List<LiveStream>) : Function1<Int, Any?> {
    // The track list's form: it holds no items, so every index throws.
    constructor() : this(emptyList())

    override fun invoke(index: Int): Any? {
        // Default content type: the item lookup only keeps the index bounds check.
        items[index]
        return null
    }
}
