/*
 * Turns a press of the D-pad center key or the Enter key into a click.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class EnterKeyHandler(
    private val onClick: () -> Unit
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(event: KeyEvent): Boolean {
        val isEnterKey = event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER || 
                         event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER
        // Every Enter key-down is consumed, including auto-repeats, but onClick fires only on the
        // first press (repeatCount 0). Key-up events and other keys return false and pass on.
        return if (event.type == KeyEventType.KeyDown && isEnterKey) {
            if (event.nativeKeyEvent.repeatCount == 0) {
                onClick()
            }
            true
        } else {
            false
        }
    }
}
