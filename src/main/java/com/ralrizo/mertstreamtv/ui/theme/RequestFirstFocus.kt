/*
 * Waits 100 ms, then hands the first requester to requestFocusSafely. An empty list throws at the
 * index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFirstFocus(focusRequesters: List<FocusRequester>) {
    delay(100)
    requestFocusSafely(focusRequesters[0])
}
