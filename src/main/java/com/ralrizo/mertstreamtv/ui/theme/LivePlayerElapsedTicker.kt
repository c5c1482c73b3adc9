/*
 * Increments a seconds counter once per second for as long as the calling coroutine scope stays
 * active.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Kapsam etkin oldukça sayacı her saniye bir artırır. */
internal suspend fun CoroutineScope.tickElapsedSeconds(
    elapsedSeconds: MutableIntState
) {
    // delay is cancellable, so cancelling the scope ends the loop. The first increment happens
    // only after a full second, for example 3 after three seconds.
    while (isActive) {
        delay(1_000L)
        elapsedSeconds.intValue += 1
    }
}
