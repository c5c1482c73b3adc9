/*
 * Maps a row index to a key by applying the selector to the event at that index.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class TodayItemKeyLookup(
    private val selector: SportsHubKeySelector,
    private val items: List<HubEvent>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return selector.invoke(items[index])
    }
}
