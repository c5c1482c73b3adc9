/*
 * Orders entries by countSort and uses ascending key only to break ties. With
 * LeagueCountDescending, ("B",3) precedes ("A",2), and ("A",3) precedes ("B",3).
 */
package com.ralrizo.mertstreamtv.sports

import kotlin.comparisons.compareValues

/** Sayı (büyükten küçüğe) + aynı sayıda anahtara göre sabit sıralama. */
class LeagueCountThenKey<K : Comparable<K>>(
    private val countSort: java.util.Comparator<Map.Entry<K, Int>>
) : java.util.Comparator<Map.Entry<K, Int>> {
    override fun compare(a: Map.Entry<K, Int>?, b: Map.Entry<K, Int>?): Int {
        val byCount = countSort.compare(a, b)
        if (byCount != 0) return byCount
        return compareValues(a?.key, b?.key)
    }
}
