/*
 * Orders streams by their position in a saved id list, keyed by streamId or, when that is null,
 * seriesId.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

// Streams missing from the saved order are placed last.
class LiveStreamOrderComparator(
    private val orderMap: LinkedHashMap<String?, Int>,
) : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int {
        // With the map {"7"→0, "3"→1}, stream 7 sorts before 3, and unlisted streams all get
        // Int.MAX_VALUE and tie.
        val aOrder = orderMap[a.streamId?.toString() ?: a.seriesId?.toString()] ?: Int.MAX_VALUE
        val bOrder = orderMap[b.streamId?.toString() ?: b.seriesId?.toString()] ?: Int.MAX_VALUE
        return aOrder.compareTo(bOrder)
    }
}
