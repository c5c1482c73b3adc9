/*
 * Key handler that calls the given callback on a DPAD center or Enter key-down and consumes that
 * event. Every other key, and every key-up, returns false so the event keeps propagating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Runs the callback when DPAD center or Enter is pressed down.
internal class EnterKeyListener(
    val onConfirm: () -> Unit
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                // The callback runs once per key-down, so holding the key may call it again for
                // each repeated key-down event.
                onConfirm()
                return true
            }
        }
        return false
    }
}
