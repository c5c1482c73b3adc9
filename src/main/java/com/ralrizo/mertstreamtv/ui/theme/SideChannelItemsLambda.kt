package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

private class SideChannelItemsLambda(private val items: List<LiveStream>) : Function1<Int, Any?> {
    /**
     * Reads the item at the index, so an out-of-range index throws, then always returns null.
     */
    override fun invoke(index: Int): Any? { items[index]; return null }
}
