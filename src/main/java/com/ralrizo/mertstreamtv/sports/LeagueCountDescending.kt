/*
 * Sorts entries by value, largest first, by swapping the arguments to compareValues. Null entries
 * and null values go last.
 */
package com.ralrizo.mertstreamtv.sports

import kotlin.comparisons.compareValues

/** Lig başına maç sayısına göre büyükten küçüğe karşılaştırıcı. */
class LeagueCountDescending<K> : java.util.Comparator<Map.Entry<K, Int>> {
    override fun compare(x: Map.Entry<K, Int>?, y: Map.Entry<K, Int>?): Int =
        compareValues(y?.value, x?.value)
}
