/*
 * Key listener for a control that has focus below it: on key-down, D-pad down moves focus to
 * downFocusRequester and center or Enter calls onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class UpKeyHandler(private val onClick: () -> Unit, private val downFocusRequester: FocusRequester) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        var handled = false
        // Key-up events and all other keys, including D-pad up, return false.
        if (event.type == KeyEventType.KeyDown) {
            when (keyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    downFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    onClick()
                    handled = true
                }
            }
        }
        // Returning true stops the key from reaching parent handlers.
        return handled
    }
}
