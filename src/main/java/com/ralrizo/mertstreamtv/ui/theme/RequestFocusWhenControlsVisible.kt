/*
 * Requests focus on the given requester after a 100ms pause, but only while the controls are
 * visible and neither the left nor the right flag reports focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

internal suspend fun requestFocusWhenControlsVisible(
    controlsVisible: MutableState<Boolean>,
    leftFocused: MutableState<Boolean>,
    rightFocused: MutableState<Boolean>,
    resumeFocusHintState: FocusRequester,
) {
    if (!controlsVisible.value || leftFocused.value || rightFocused.value) return
    // Failures (including cancellation) are swallowed
    runCatching {
        delay(100)
        resumeFocusHintState.requestFocusSafely()
    }
}
