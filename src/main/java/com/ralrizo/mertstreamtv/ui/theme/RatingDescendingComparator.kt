/*
 * Sorts live streams highest rated first by parsing rating as a Float; a null or non-numeric value
 * counts as 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Descending sort comparator by rating value. */
private class RatingDescendingComparator<T> : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int =
        compareValues(b.rating?.toFloatOrNull() ?: 0f, a.rating?.toFloatOrNull() ?: 0f)
}
