/*
 * Maps a position to a key by passing the HubEvent at that index through keySelector.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class HubEventItemKeys(
    private val keySelector: SportsHubKeySelector,
    private val items: List<HubEvent>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return keySelector.invoke(items[p1])
    }
}
