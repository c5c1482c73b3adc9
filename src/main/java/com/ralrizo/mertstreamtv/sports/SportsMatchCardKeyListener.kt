/*
 * Turns a key press into a click and consumes only the matching event.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Runs the click action on key down of DPAD center or enter.
internal class SportsMatchCardKeyListener(
    private val onClick: () -> Unit
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        val keyCode = nativeKeyEvent.keyCode
        // Both conditions must hold: a key with code 23 or 66 in any other event type returns
        // false without calling onClick.
        return if (keyEvent.type == KeyEventType.KeyDown && (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onClick()
            // Returning true marks the event as consumed.
            true
        } else {
            false
        }
    }
}
