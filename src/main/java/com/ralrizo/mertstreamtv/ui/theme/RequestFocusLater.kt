package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusLater(focusRequester: FocusRequester) {
    delay(150)
    try {
        focusRequester.requestFocusSafely()
    } catch (_: Exception) {
    }
}
