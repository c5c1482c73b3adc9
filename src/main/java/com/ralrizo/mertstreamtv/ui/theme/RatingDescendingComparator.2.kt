/*
 * Orders streams by rating, highest first; a comma separator is accepted, so "7,5" sorts as 7.5,
 * and unparsable ratings as 0.0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

class RatingDescendingComparator : Comparator<LiveStream> {
    override fun compare(a: LiveStream, b: LiveStream): Int =
        compareValues(
            b.rating?.replace(',', '.')?.trim()?.toDoubleOrNull() ?: 0.0,
            a.rating?.replace(',', '.')?.trim()?.toDoubleOrNull() ?: 0.0
        )
}
