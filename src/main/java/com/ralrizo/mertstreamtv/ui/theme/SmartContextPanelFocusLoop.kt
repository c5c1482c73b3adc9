/*
 * While enabled, keeps pulling focus back to a requester: it first waits 800 ms, then on each pass
 * requests focus and waits again.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class SmartContextPanelFocusLoop(
    private val isEnabled: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!isEnabled) return
        delay(800)
        // Keeps re-requesting focus every 800 ms until the coroutine is cancelled.
        while (isEnabled) {
            // Visibility is read again on every pass, so a shown panel pauses the requests without
            // ending the loop.
            if (!visibleState.value) {
                runCatching { focusRequester.requestFocus() }
            }
            delay(800)
        }
    }
}
