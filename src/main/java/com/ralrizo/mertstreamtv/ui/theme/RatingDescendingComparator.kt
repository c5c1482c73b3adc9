/*
 * Sorts live streams highest rated first; a comma separator is accepted, so "7,5" sorts as 7.5, and
 * a null or unparsable rating counts as 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Descending sort comparator by rating value. */
private class RatingDescendingComparator<T> : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int =
        compareValues(
            b.rating?.replace(',', '.')?.trim()?.toDoubleOrNull() ?: 0.0,
            a.rating?.replace(',', '.')?.trim()?.toDoubleOrNull() ?: 0.0
        )
}
