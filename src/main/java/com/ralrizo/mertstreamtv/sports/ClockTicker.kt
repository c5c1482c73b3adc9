/*
 * Writes the current time into clock every 60 seconds until its coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clockTicker(clock: MutableState<Long>) {
    while (true) {
        delay(60_000)
        clock.value = System.currentTimeMillis()
    }
}
