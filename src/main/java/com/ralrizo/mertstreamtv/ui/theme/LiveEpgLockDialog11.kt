/*
 * Returns a coroutine block that runs only if existingState is true when the block starts; it then
 * waits 300 ms and asks parentDialogRequester for focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Moves focus to the dialog once it is shown, after a short delay.
internal fun liveEpgLockDialogFocusEffect(
    existingState: MutableState<Boolean>,
    parentDialogRequester: FocusRequester
): suspend CoroutineScope.() -> Unit = {
    if (existingState.value) {
        delay(300)
        // runCatching swallows any exception requestFocus throws, for example when the requester
        // is not attached yet, so the coroutine does not fail.
        runCatching {
            parentDialogRequester.requestFocus()
        }
    }
}
