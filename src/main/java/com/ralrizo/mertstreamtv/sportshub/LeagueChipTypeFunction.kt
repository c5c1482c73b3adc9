/*
 * Per-index content-type function that yields null for every chip.
 */
package com.ralrizo.mertstreamtv.sportshub

class LeagueChipTypeFunction(
    private val items: List<LeagueChip>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Looks up the item, but no content type is assigned.
        items[index]
        // Every chip shares the null type; an out-of-range index has already thrown above.
        return null
    }
}
