/*
 * Updates a shared Compose minute state from a coroutine; run never returns, so it stops only when
 * its coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

internal class LiveEpgMinuteTicker(
    private val minuteState: MutableLongState,
) {
    // Every 30 seconds, writes the current time in whole minutes since the epoch.
    suspend fun run() {
        // No write happens for the first 30 seconds.
        delay(30_000L)
        while (true) {
            minuteState.longValue = System.currentTimeMillis() / 60_000L
            delay(30_000L)
        }
    }
}
