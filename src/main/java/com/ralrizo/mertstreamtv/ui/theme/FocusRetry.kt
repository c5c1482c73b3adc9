/*
 * Only when errorMessage holds text does it wait 150 ms and request focus for retryFocusRequester.
 * runCatching discards any exception thrown by that request.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun focusRetry(errorMessage: MutableState<String?>, retryFocusRequester: FocusRequester) {
    if (errorMessage.value != null) {
        delay(150)
        runCatching {
            retryFocusRequester.requestFocusSafely()
        }
    }
}
