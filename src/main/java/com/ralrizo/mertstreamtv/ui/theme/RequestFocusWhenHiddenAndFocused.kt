/*
 * Requests focus on the given requester after a 100ms pause, but only when the controls are hidden
 * while shareFocused is still true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

internal suspend fun requestFocusWhenHiddenAndFocused(
    controlsVisible: MutableState<Boolean>,
    shareFocused: MutableState<Boolean>,
    resumeFocusHintState: FocusRequester,
) {
    if (controlsVisible.value || !shareFocused.value) return
    // Failures (including cancellation) are swallowed
    runCatching {
        delay(100)
        resumeFocusHintState.requestFocusSafely()
    }
}
