/*
 * Requests focus after a 60 ms pause, but only when enabled and while the shared visibility flag
 * is false at call time; any exception from the request is swallowed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class SmartContextPanelEnabledFocus(
    private val isEnabled: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!isEnabled || visibleState.value) return
        delay(60)
        runCatching { focusRequester.requestFocus() }
    }
}
