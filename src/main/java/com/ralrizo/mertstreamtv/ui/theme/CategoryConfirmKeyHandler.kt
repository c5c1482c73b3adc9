/*
 * Key listener that fires onConfirm for a category on the down press of center or Enter and
 * returns true only then, so every other event reaches other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

private fun CategoryConfirmKeyHandler(onConfirm: () -> Unit): (KeyEvent) -> Boolean {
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
            false
        }
    }
}
