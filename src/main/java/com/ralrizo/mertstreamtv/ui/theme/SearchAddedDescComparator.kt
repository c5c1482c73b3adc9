/*
 * Orders search items newest first by the numeric added value; a missing or non-numeric value
 * counts as 0 and sorts after any positive value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

internal class SearchAddedDescComparator : Comparator<PreparedSearchItem> {
    override fun compare(a: PreparedSearchItem, b: PreparedSearchItem): Int {
        val av = a.stream.added?.toLongOrNull() ?: 0L
        val bv = b.stream.added?.toLongOrNull() ?: 0L
        return compareValues(bv, av) // desc
    }
}
