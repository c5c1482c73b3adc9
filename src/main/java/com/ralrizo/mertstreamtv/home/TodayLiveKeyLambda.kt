/*
 * Turns a two-argument key function into an index lookup by reading each item at that index.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.sports.SportsMatch

internal class TodayLiveKeyLambda(
    private val key: (Int, SportsMatch) -> Any,
    private val items: List<SportsMatch>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
