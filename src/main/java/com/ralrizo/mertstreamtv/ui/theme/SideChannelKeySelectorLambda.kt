package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream
import unnamed.SportsHubKeySelector

private class SideChannelKeySelectorLambda(private val keySelector: SportsHubKeySelector, private val items: List<LiveStream>) : Function1<Int, Any?> {
    /**
     * Looks up the stream at the index and returns the key that the selector gives for it. An
     * out-of-range index throws.
     */
    override fun invoke(index: Int): Any? { val item = items[index]; return keySelector.invoke(item) }
}
