/*
 * Sorts EpgProgram values by ascending startMillis; each argument is cast, so any other type
 * throws ClassCastException.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

import java.util.Comparator

class CatchupStartTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as EpgProgram).startMillis, (b as EpgProgram).startMillis)
    }
}
