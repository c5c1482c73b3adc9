/*
 * Orders Pair elements by their first value read as Long?, with null sorting before any number.
 * Elements that aren't Pairs, or whose first value isn't a Long, throw ClassCastException.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlin.comparisons.compareValues

class EpgSectionSortedByComparator<T> : Comparator<T> {
    override fun compare(
        a: T,
        b: T,
    ): Int {
        val aPair =
            (a as Pair<*, *>)
                .first as Long?
        val bPair =
            (b as Pair<*, *>)
                .first as Long?

        return compareValues(aPair, bPair)
    }
}
