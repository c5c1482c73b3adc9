/*
 * Wraps the distance comparator, and when two modes are equally close to a multiple of the target,
 * puts the higher refresh rate first.
 */
package com.ralrizo.mertstreamtv.player

import android.view.Display

internal class RefreshRateTieBreakComparator(private val primaryComparator: RefreshRateDistanceComparator) : Comparator<Display.Mode> {
    override fun compare(mode1: Display.Mode, mode2: Display.Mode): Int {
        val result = primaryComparator.compare(mode1, mode2)
        if (result != 0) return result
        // tie-break: prefer higher refresh
        return compareValues(mode2.refreshRate, mode1.refreshRate)
    }
}
