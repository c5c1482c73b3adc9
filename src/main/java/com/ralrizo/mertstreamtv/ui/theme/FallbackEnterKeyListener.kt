/*
 * Key handler with the same behavior as the other Enter listener: a DPAD center or Enter key-down
 * runs the callback and returns true. Everything else returns false and leaves the event
 * unconsumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Runs the callback when DPAD center or Enter is pressed down.
internal class FallbackEnterKeyListener(
    val onConfirm: () -> Unit
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                onConfirm()
                return true
            }
        }
        // A false return lets other handlers receive keys that are not confirm keys.
        return false
    }
}
