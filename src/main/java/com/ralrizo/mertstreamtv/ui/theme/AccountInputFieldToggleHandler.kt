/*
 * Builds a key listener that flips a shared boolean state when DPAD centre or Enter goes down, so
 * a remote's confirm button can toggle an option.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private fun AccountInputFieldToggleHandler(state: MutableState<Boolean>): (KeyEvent) -> Boolean {
    return { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyDown &&
            (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            // Only KeyDown toggles, so one press flips the state once even though a key-up event
            // follows. Returning true marks the event consumed; every other event returns false
            // and passes on.
            state.value = !state.value
            true
        } else {
            false
        }
    }
}
