/*
 * An index outside items throws IndexOutOfBoundsException; any valid index gets a null content
 * type.
 */
package com.ralrizo.mertstreamtv.sportshub

class TodayItemAccess(private val items: List<HubEvent>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup only reads the item.
        items[index]
        return null
    }
}
