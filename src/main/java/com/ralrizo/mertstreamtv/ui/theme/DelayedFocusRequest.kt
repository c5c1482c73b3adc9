/*
 * Waits 150 ms, then requests focus on the receiver, ignoring any exception the request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun FocusRequester.requestFocusAfterDelay() {
    delay(150L)
    try {
        requestFocus()
    } catch (e: Exception) {
        // The focus target may not be attached yet
    }
}
