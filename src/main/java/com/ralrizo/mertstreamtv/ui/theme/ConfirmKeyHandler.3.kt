/*
 * Returns a key listener that calls onConfirm on the down press of the center or Enter key and
 * consumes only that event, so key-up and other keys pass through.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

private fun ConfirmKeyHandler(onConfirm: () -> Unit): (KeyEvent) -> Boolean {
    return { keyEvent: KeyEvent ->
        val native = keyEvent.nativeKeyEvent
        if (native.action == android.view.KeyEvent.ACTION_DOWN && (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onConfirm()
            true
        } else {
            false
        }
    }
}
