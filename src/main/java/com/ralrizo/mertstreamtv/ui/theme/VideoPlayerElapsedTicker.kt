/*
 * Counts elapsed seconds into a Compose int state, adding one after each one-second delay until
 * the coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.tickElapsedSeconds(elapsedSeconds: MutableIntState) {
    while (isActive) {
        delay(1_000)
        elapsedSeconds.intValue++
    }
}
