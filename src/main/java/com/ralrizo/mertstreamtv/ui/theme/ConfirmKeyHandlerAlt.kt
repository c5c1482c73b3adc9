/*
 * Behaves the same as the flat confirm handler but uses nested checks, testing the action first
 * and then the key code.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

private fun ConfirmKeyHandlerAlt(onConfirm: () -> Unit): (KeyEvent) -> Boolean {
    return { keyEvent: KeyEvent ->
        val native = keyEvent.nativeKeyEvent
        if (native.action == android.view.KeyEvent.ACTION_DOWN) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                onConfirm()
                true
            } else {
                false
            }
        } else {
            // Key-up events return false, so releasing the key does not fire onConfirm a second
            // time.
            false
        }
    }
}
