/*
 * Moves focus to the confirm button after 300 ms, but only if the unlock dialog was showing when
 * called, and ignores any error from requestFocus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestConfirmFocusAfterDelay(
    showPrefsUnlockDialog: MutableState<Boolean>,
    confirmButtonFocus: FocusRequester
) {
    if (!showPrefsUnlockDialog.value) return

    delay(300)

    try {
        confirmButtonFocus.requestFocus()
    } catch (_: Throwable) {
    }
}
