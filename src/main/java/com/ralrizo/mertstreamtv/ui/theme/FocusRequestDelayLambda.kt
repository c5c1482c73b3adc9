package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Requests focus after a short delay; a failing request is ignored.
internal fun focusRequestDelay(requester: FocusRequester): suspend CoroutineScope.() -> Unit = {
    delay(150L)
    runCatching { requester.requestFocus() }
}
