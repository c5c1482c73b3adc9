/*
 * Waits 200 ms, then asks the requester for focus, ignoring any exception the request throws.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.requestFocusAfterDelay(requester: FocusRequester) {
    delay(200)
    runCatching { requester.requestFocus() }
}
