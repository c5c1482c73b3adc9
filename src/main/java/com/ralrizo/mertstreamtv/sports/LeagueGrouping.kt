/*
 * Exposes the match list, in its own order, as a Grouping keyed by each match's league string.
 */
package com.ralrizo.mertstreamtv.sports

import kotlin.collections.Grouping

class LeagueGrouping(private val list: List<SportsMatch>) : Grouping<SportsMatch, String> {
    override fun sourceIterator(): Iterator<SportsMatch> = list.iterator()
    override fun keyOf(element: SportsMatch): String = element.league
}
