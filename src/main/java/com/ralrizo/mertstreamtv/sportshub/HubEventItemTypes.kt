/*
 * Indexes the event list, which throws when the index is out of range, then always returns null.
 */
package com.ralrizo.mertstreamtv.sportshub

class HubEventItemTypes(
    private val items: List<HubEvent>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
