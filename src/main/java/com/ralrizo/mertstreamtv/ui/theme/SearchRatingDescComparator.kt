/*
 * Orders search items by rating, highest first; a comma decimal such as "7,5" is read as 7.5, and
 * a missing or unparsable rating counts as 0.0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

internal class SearchRatingDescComparator : Comparator<PreparedSearchItem> {
    override fun compare(a: PreparedSearchItem, b: PreparedSearchItem): Int {
        val av = a.stream.rating?.replace(",", ".")?.toDoubleOrNull() ?: 0.0
        val bv = b.stream.rating?.replace(",", ".")?.toDoubleOrNull() ?: 0.0
        return compareValues(bv, av) // desc
    }
}
