/*
 * Retries a row focus request through tryRequestFocus on a fixed schedule.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus up to eight times, pausing before each attempt, and stops after the first success.
 */
private suspend fun focusRetryLoop(
    rowFocusRequester: FocusRequester,
    gridController: ContentGridController
) {
    // The waits add up to at most 16 + 7 × 50 = 366 ms; later attempts are skipped once one succeeds.
    repeat(8) {
        // Short first delay (16ms), then 50ms delays
        delay(if (it == 0) 16L else 50L)
        if (tryRequestFocus(gridController, rowFocusRequester)) return
    }
}
