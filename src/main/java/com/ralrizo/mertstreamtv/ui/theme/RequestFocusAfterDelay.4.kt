/*
 * Waits 100 ms, then calls b on the requester, discarding any exception it throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Requests focus after a short delay, ignoring failures. */
private suspend fun RequestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(100)
    try { focusRequester.requestFocus() } catch (e: Exception) {}
}
