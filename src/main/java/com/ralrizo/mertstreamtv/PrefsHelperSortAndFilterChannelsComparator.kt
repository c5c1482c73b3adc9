/*
 * Orders live streams by a position map keyed by streamId, or by seriesId when streamId is null.
 * Items not in the map, or with neither id, get Int.MAX_VALUE and sort last.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.model.LiveStream

class PrefsHelperSortAndFilterChannelsComparator(private val positions: LinkedHashMap<String, Int>) : Comparator<LiveStream> {
    override fun compare(o: LiveStream, o1: LiveStream): Int {
        val p1 = positions[(o.streamId ?: o.seriesId)?.toString()] ?: Int.MAX_VALUE
        val p2 = positions[(o1.streamId ?: o1.seriesId)?.toString()] ?: Int.MAX_VALUE
        return compareValues(p1, p2)
    }
}
