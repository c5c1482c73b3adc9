/*
 * Waits 250 ms, shows the dialog through visibleState, and only then focuses the first requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun liveEpgChannelActionsDialogEffect(
    focusRequesters: List<FocusRequester>,
    visibleState: MutableState<Boolean>
) {
    delay(250)
    visibleState.value = true
    // An empty list or a failing focus request is caught, which leaves the dialog shown without
    // focus.
    try {
        focusRequesters[0].requestFocusSafely()
    } catch (e: Exception) {}
}
