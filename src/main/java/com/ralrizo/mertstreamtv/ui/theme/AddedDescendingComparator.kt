/*
 * Sorts live streams newest first by parsing added as a Long; a null or non-numeric value counts
 * as 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Descending sort comparator by added timestamp. */
private class LiveStreamAddedDescendingComparator<T> : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int =
        compareValues(b.added?.toLongOrNull() ?: 0L, a.added?.toLongOrNull() ?: 0L)
}
