/*
 * Sorts strings by all their digits joined into one number, so "S1E2" counts as 12 and sorts after
 * "Ep 9"; a digit run too long for Int also counts as 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

// Orders strings by the number formed from their digits; strings without digits count as 0.
class ContentDetailComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        val n1 = o1.filter { it.isDigit() }.toIntOrNull() ?: 0
        val n2 = o2.filter { it.isDigit() }.toIntOrNull() ?: 0
        return n1.compareTo(n2)
    }
}
