/*
 * Same ordering as the first comparator: ascending startMillis through compareValues, with ties
 * returning 0 and keeping their existing order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

/** startMillis’e göre artan sıralama için comparator. */
internal class InlineRewindBarProgramComparator2 : Comparator<EpgProgram> {
    override fun compare(a: EpgProgram, b: EpgProgram): Int =
        compareValues(a.startMillis, b.startMillis)
}
