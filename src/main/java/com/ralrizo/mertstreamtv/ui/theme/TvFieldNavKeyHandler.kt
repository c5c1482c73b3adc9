/*
 * Moves focus up or down through the stored focusManager when DPAD_UP or DPAD_DOWN arrives with
 * event type 2, returning true only then; any other type or key returns false and leaves focus
 * alone.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.focus.FocusDirection

internal class TvFieldNavKeyHandler(@JvmField val focusManager: FocusManager) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val type = event.type
        var handled = false
        // On key up, DPAD_UP (19) moves focus up (5) and DPAD_DOWN (20) moves it down (6)
        if (type == KeyEventType.KeyDown) {
            val keyCode = nativeEvent.keyCode
            val manager = this.focusManager
            // Code 19 is tested by inequality first; a code such as 21 passes this test, fails the
            // check for 20, and leaves handled false.
            if (keyCode != android.view.KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                    manager.moveFocus(FocusDirection.Down)
                    handled = true
                }
            } else {
                manager.moveFocus(FocusDirection.Up)
                handled = true
            }
        }
        return handled
    }
}
