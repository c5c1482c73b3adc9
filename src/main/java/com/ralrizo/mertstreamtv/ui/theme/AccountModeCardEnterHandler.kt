/*
 * Wraps a click callback in a key listener. On DPAD centre or Enter key-down it runs onClick once
 * and consumes the event; all other keys return false and travel on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun AccountModeCardEnterHandler(onClick: () -> Unit): (KeyEvent) -> Boolean {
    return { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyDown &&
            (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onClick()
            true
        } else {
            false
        }
    }
}
