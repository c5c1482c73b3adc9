/*
 * Maps a position to a key by passing the category pair at that index through keySelector.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class HubMainItemKeys(
    private val keySelector: SportsHubKeySelector,
    private val items: List<Pair<String, Int>>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return keySelector.invoke(items[p1])
    }
}
