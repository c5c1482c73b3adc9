/*
 * Builds a key handler for a lock dialog control. On key-down it sends d-pad up and right to the
 * given focus requesters and confirms on center or enter, returning true only for the keys it
 * consumes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun liveEpgLockDialogKeyHandler(
    onConfirm: () -> Unit,
    upRequester: FocusRequester,
    rightRequester: FocusRequester
): (KeyEvent) -> Boolean = {
    if (it.type != KeyEventType.KeyDown) {
        false
    } else {
        // Left and down have no case here, so they return false like any other unhandled key and
        // go on to other handlers.
        when (it.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                upRequester.requestFocusSafely()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                rightRequester.requestFocusSafely()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onConfirm()
                true
            }
            else -> false
        }
    }
}
