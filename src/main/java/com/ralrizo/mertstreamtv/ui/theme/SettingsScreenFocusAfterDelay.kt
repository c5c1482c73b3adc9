/*
 * Returns at once, without waiting, when state.value is false on entry; otherwise it suspends for
 * 150 ms and then calls requester.b(), without reading state again after the delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun settingsScreenFocusAfterDelay(state: MutableState<Boolean>, requester: FocusRequester) {
    if (!state.value) {
        return
    }
    delay(150L)
    try {
        requester.requestFocus()
    } catch (exception: Exception) {
        // Focus yoksa sessizce devam edilir.
    }
}
