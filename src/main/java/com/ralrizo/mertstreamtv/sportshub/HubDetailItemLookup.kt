/*
 * Returns null for every index, but reads items first, so an out-of-range index still throws.
 */
package com.ralrizo.mertstreamtv.sportshub

import com.ralrizo.mertstreamtv.model.LiveStream

private class HubDetailItemLookup(val items: List<LiveStream>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val i = index
        val item = items[i]
        return null
    }
}
