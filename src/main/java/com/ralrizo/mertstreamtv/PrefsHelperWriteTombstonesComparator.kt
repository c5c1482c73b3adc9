/*
 * Sorts map entries by their Long value, largest first, because the arguments to compareValues are
 * swapped.
 */
package com.ralrizo.mertstreamtv

class PrefsHelperWriteTombstonesComparator<T> : Comparator<Map.Entry<T, Long>> {
    override fun compare(o: Map.Entry<T, Long>, o1: Map.Entry<T, Long>): Int = compareValues(o1.value, o.value)
}
