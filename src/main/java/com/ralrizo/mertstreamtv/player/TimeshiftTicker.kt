/*
 * Moves the timeshift position forward one second per tick while isPlaying is true, never past
 * wall-clock time minus timeshiftLagMs, and ends once timeshift turns off.
 */
package com.ralrizo.mertstreamtv.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.runTimeshiftTicker(vm: LivePlayerViewModel) {
    while (vm.isTimeshiftActive) {
        delay(1000)
        // The flag is rechecked after the delay, so a tick that ends after timeshift was switched
        // off leaves the position alone.
        if (vm.isTimeshiftActive && vm.isPlaying.value) {
            // Virtual timeline: position advances by 1s per tick,
            // capped at the current wall-clock time minus the timeshift lag
            val nowMs = System.currentTimeMillis() - vm.timeshiftLagMs
            val nextPos = vm.timeshiftPositionMillis.value + 1000
            vm.timeshiftPositionMillis.value = minOf(nextPos, nowMs)
        }
    }
}
