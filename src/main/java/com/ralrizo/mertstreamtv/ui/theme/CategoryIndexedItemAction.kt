/*
 * Looks up the stream at an index and passes both index and stream to action, returning its
 * result.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class CategoryIndexedItemAction(
    private val action: unnamed.DispatchFunction2,
    private val items: List<LiveStream>,
) {
    operator fun invoke(index: Int): Any? {
        val item = items[index]
        return action.invoke(index, item)
    }
}
