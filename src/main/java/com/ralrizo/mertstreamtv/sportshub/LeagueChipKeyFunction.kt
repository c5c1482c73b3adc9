/*
 * Maps a list index to a key by applying keyFunction to items[index].
 */
package com.ralrizo.mertstreamtv.sportshub

class LeagueChipKeyFunction(
    private val keyFunction: (LeagueChip) -> Any,
    private val items: List<LeagueChip>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(items[index])
}
