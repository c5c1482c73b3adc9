/*
 * Indexes the category list, which throws when the index is out of range, then always returns
 * null.
 */
package com.ralrizo.mertstreamtv.sportshub

class HubMainItemTypes(
    private val items: List<Pair<String, Int>>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
