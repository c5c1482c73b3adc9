/*
 * Orders live streams alphabetically by name, ignoring case, with a missing name treated as empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class ContentGridComparator() : Comparator<LiveStream> {
    val caseInsensitiveComparator: Comparator<String> = java.lang.String.CASE_INSENSITIVE_ORDER

    override fun compare(first: LiveStream, next: LiveStream): Int {
        // An empty name sorts first.
        val firstName = first.name ?: ""
        return caseInsensitiveComparator.compare(firstName, next.name ?: "")
    }
}
