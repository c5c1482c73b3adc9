/*
 * Keeps trying to move focus to the first requester until the dismissed flag turns true or the
 * attempts run out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Tries up to six times, 120 ms apart, to focus the first entry.
internal suspend fun pollFirstFocusRequester(
    dismissed: MutableState<Boolean>,
    focusRequesters: List<FocusRequester>
) {
    repeat(6) {
        // The flag is read before and after each pause, because it can change while suspended; a
        // successful focus does not end the loop.
        if (dismissed.value) return
        delay(120L)
        if (!dismissed.value) {
            // Any exception from requestFocus is swallowed, so the next attempt still runs.
            runCatching {
                focusRequesters[0].requestFocus()
            }
        }
    }
}
