/*
 * Turns a row index into a key by running the selector on the event at that index.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class UpcomingItemKeyLookup(
    private val selector: SportsHubKeySelector,
    private val items: List<HubEvent>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return selector.invoke(items[index])
    }
}
