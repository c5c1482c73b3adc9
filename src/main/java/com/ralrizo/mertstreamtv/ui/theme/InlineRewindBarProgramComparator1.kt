/*
 * Orders EPG programs by ascending startMillis using compareValues. Programs with equal starts
 * compare as 0, so a stable sort keeps their input order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

/** startMillis’e göre artan sıralama için comparator. */
internal class InlineRewindBarProgramComparator1 : Comparator<EpgProgram> {
    override fun compare(a: EpgProgram, b: EpgProgram): Int =
        compareValues(a.startMillis, b.startMillis)
}
