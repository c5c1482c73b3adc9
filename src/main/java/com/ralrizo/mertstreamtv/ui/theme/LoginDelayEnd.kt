/*
 * Clears loadingState after 250 ms and before calling onDelayEnd, so the callback sees loading
 * finished; a false flag returns immediately.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// When the state is set, waits briefly, resets it and runs the callback
internal suspend inline fun loginDelayEnd(
    onDelayEnd: () -> Unit,
    loadingState: MutableState<Boolean>
) {
    if (loadingState.value) {
        delay(250L)
        loadingState.value = false
        onDelayEnd()
    }
}
