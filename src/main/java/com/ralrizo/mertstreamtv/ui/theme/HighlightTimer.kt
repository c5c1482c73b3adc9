/*
 * Coroutine block that turns highlightState on, holds it for 4000 ms, then turns it off.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HighlightTimer(
    private val highlightState: androidx.compose.runtime.MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        highlightState.value = true
        // If the coroutine is cancelled during this delay, the reset below never runs and the
        // state stays true.
        delay(4000)
        highlightState.value = false
    }
}
