/*
 * Orders streams by numeric added value, largest first; missing or non-numeric values count as
 * zero.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class AddedDescendingComparator : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int =
        compareValues(b.added?.toLongOrNull() ?: 0L, a.added?.toLongOrNull() ?: 0L)
}
