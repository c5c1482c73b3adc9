package com.ralrizo.mertstreamtv.utils

import java.util.Comparator

/** Orders map entries by their integer value, highest first. */
class RecommendationEngineInlinedSortedByDescending1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
}
