/*
 * Orders EPG programs by ascending start time, and programs with equal starts compare as equal.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

import kotlin.comparisons.compareValues

class ProgramStartComparator() : Comparator<EpgProgram> {

    override fun compare(first: EpgProgram, second: EpgProgram): Int {
        return compareValues(first.startMillis, second.startMillis)
    }
}
