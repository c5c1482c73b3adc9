/*
 * Orders display modes by their distance from the nearest whole multiple of the target refresh
 * rate, never below 1, with the closest first.
 */
package com.ralrizo.mertstreamtv.player

import android.view.Display
import kotlin.math.round

internal class RefreshRateDistanceComparator(private val targetRefreshRate: Float) : Comparator<Display.Mode> {
    override fun compare(mode1: Display.Mode, mode2: Display.Mode): Int {
        // With a target of 24, a 60 Hz mode gets multiple 2 and distance 12, while 48 Hz gets
        // distance 0.
        val multiple1 = maxOf(1f, round(mode1.refreshRate / targetRefreshRate))
        val distance1 = kotlin.math.abs(mode1.refreshRate - (multiple1 * targetRefreshRate))
        
        val multiple2 = maxOf(1f, round(mode2.refreshRate / targetRefreshRate))
        val distance2 = kotlin.math.abs(mode2.refreshRate - (multiple2 * targetRefreshRate))
        
        return compareValues(distance1, distance2)
    }
}
