/*
 * compareValues on the Long keys gives ascending order, and pairs with equal keys compare as 0
 * whatever their second values.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** Orders pairs by their first value. */
class PairFirstComparator<T> : Comparator<Pair<Long, T>> {
    override fun compare(a: Pair<Long, T>, b: Pair<Long, T>): Int {
        return kotlin.comparisons.compareValues(a.first, b.first)
    }
}
