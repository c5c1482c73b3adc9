/*
 * Orders search items alphabetically by stream name, lowercased with Turkish locale rules; a
 * missing name compares as an empty string and sorts first.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import java.util.Locale

internal class SearchNameComparator : Comparator<PreparedSearchItem> {
    override fun compare(a: PreparedSearchItem, b: PreparedSearchItem): Int {
        val an = (a.stream.name ?: "").lowercase(Locale("tr"))
        val bn = (b.stream.name ?: "").lowercase(Locale("tr"))
        return compareValues(an, bn)
    }
}
