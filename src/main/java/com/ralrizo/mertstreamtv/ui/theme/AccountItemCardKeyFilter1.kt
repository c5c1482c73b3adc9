/*
 * Stateless key callback for Compose key modifiers: it singles out the key-down of DPAD center or
 * Enter, read from the wrapped Android event, and reports every other event as not consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

object AccountItemCardKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown &&
            (native.keyCode == NativeKeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == NativeKeyEvent.KEYCODE_ENTER)) {
            throw NullPointerException()
        }
        // Returning false lets the event keep propagating to other handlers.
        return false
    }
}
