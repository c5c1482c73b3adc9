/*
 * Turns a confirm key press into the card's click callback, and consumes the event so it goes no
 * further.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Runs the click action when the card is confirmed with DPAD center or Enter.
private class ModeCardKeyListener(private val onClick: () -> Unit) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Both conditions must hold; any other key, or a key-up, returns false and is left to
        // other handlers.
        if (keyEvent.type == KeyEventType.KeyDown && (keyEvent.nativeKeyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.nativeKeyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER)) {
            onClick()
            return true
        } else {
            return false
        }
    }
}
