/*
 * Waits 100 ms, then asks the requester at the index stored in focusIndexState to take focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestFocusAfterDelay(focusRequesters: List<FocusRequester>, focusIndexState: MutableIntState) {
    delay(100)
    // An out-of-range index, or any throw from requestFocusSafely, is caught and ignored.
    try {
        focusRequesters[focusIndexState.intValue].requestFocusSafely()
    } catch (e: Throwable) {
        // Failures are ignored
    }
}
