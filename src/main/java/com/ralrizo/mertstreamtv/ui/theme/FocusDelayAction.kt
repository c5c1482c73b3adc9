/*
 * Waits 150 ms, then asks the first focus requester in the list for focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Side-effect that requests focus on the first requester after a short delay. */
class FocusDelayAction(private val focusRequesters: List<FocusRequester>) {
    suspend fun run() {
        delay(150)
        // Any exception is swallowed, including the index error from an empty list.
        try {
            focusRequesters[0].requestFocusSafely()
        } catch (e: Exception) { }
    }
}
