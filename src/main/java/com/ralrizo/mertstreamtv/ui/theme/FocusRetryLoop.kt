/*
 * Retries a row focus request through tryRequestFocus on a fixed schedule.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus eight times, pausing before each attempt.
 */
private suspend fun focusRetryLoop(
    rowFocusRequester: FocusRequester,
    gridController: ContentGridController
) {
    // The waits add up to 16 + 7 × 50 = 366 ms, and all eight attempts always run.
    repeat(8) {
        // Short first delay (16ms), then 50ms delays
        delay(if (it == 0) 16L else 50L)
        tryRequestFocus(gridController, rowFocusRequester)
    }
}
