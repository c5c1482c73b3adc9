/*
 * Waits 100 ms, then asks the requester for focus, ignoring anything thrown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(100)
    try { focusRequester.requestFocus() } catch (e: Throwable) { }
}
