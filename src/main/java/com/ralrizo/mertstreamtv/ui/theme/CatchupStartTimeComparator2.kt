/*
 * Gives the same ascending startMillis order for EpgProgram values; compareValues returns a
 * negative, zero or positive result as the start times compare.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

import java.util.Comparator

class CatchupStartTimeComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as EpgProgram).startMillis, (b as EpgProgram).startMillis)
    }
}
