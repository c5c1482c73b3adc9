/*
 * Orders streams by recencyKey in ascending order, so the least recent stream compares as the
 * smallest.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

internal class RecencyAscendingComparator : Comparator<LiveStream> {
    override fun compare(left: LiveStream, right: LiveStream): Int =
        compareValues(PrefetchRecentlyAddedLambda.recencyKey(left), PrefetchRecentlyAddedLambda.recencyKey(right))
}
