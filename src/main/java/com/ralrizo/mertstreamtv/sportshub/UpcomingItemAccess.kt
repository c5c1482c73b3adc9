/*
 * Reading items[index] throws for an index out of range; a valid index always yields null.
 */
package com.ralrizo.mertstreamtv.sportshub

class UpcomingItemAccess(private val items: List<HubEvent>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup only reads the item.
        items[index]
        return null
    }
}
