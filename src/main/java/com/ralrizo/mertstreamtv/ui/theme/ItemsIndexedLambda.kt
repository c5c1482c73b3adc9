/*
 * Lets an index-only caller use a key function that takes both the index and the stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

import unnamed.DispatchFunction2

// Maps a list index to the key computed from the index and the item at it.
class ItemsIndexedLambda(val key: DispatchFunction2, val items: List<LiveStream>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws before key runs.
        return key(index, items[index])
    }
}
