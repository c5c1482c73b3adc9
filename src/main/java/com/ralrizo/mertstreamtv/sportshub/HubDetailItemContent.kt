/*
 * Maps an index to whatever the selector returns for the stream at that position in items.
 */
package com.ralrizo.mertstreamtv.sportshub

import com.ralrizo.mertstreamtv.model.LiveStream
import unnamed.SportsHubKeySelector

private class HubDetailItemContent(val items: List<LiveStream>, val key: SportsHubKeySelector) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val i = index
        val item = items[i]
        return key(item)
    }
}
