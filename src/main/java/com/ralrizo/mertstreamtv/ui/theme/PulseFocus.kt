/*
 * Makes repeated focus requests for about half a second, so focus lands once the target is
 * attached; attempts continue after one succeeds.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus ten times, 50 ms apart, ignoring any failure of a single attempt.
internal suspend fun pulseFocus(requester: FocusRequester) {
    repeat(10) {
        delay(50)
        runCatching {
            requester.requestFocus()
        }
    }
}
