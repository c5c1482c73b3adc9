/*
 * Orders streams newest first by swapping the arguments to the recencyKey comparison, which is the
 * reverse of RecencyAscendingComparator.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

internal class RecencyDescendingComparator : Comparator<LiveStream> {
    override fun compare(left: LiveStream, right: LiveStream): Int =
        compareValues(PrefetchRecentlyAddedLambda.recencyKey(right), PrefetchRecentlyAddedLambda.recencyKey(left))
}
