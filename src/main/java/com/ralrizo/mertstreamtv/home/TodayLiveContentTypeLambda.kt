/*
 * Maps a list index to the content type reported for a lazy row of matches.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.sports.SportsMatch

/**
 * Content type for each item of the today/live row; always null.
 */
internal class TodayLiveContentTypeLambda(
    private val items: List<SportsMatch>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list, even though the value is discarded.
        items[index]
        return null
    }
}
