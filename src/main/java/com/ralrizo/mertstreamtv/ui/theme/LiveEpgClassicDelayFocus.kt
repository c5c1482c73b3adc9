/*
 * Waits 250 ms, marks the content visible, then asks the first focus requester for focus,
 * swallowing any exception that the focus request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun liveEpgClassicDelayFocus(
    visibleState: MutableState<Boolean>,
    focusRequesters: List<FocusRequester>
) {
    delay(250)
    visibleState.value = true
    try {
        requestFocusSafely(focusRequesters[0])
    } catch (e: Exception) {
    }
}
