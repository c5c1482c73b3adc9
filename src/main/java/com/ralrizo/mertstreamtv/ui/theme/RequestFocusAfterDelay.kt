/*
 * Waits 150 ms, then requests focus, dropping any exception the request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(requester: FocusRequester) {
    delay(150)
    runCatching { requester.requestFocus() }
}
