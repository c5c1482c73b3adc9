/*
 * Key handler for a focusable item. On key-down of D-pad centre or Enter it calls onClick and
 * reports the event as consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ResetDataKeyHandler(private val onClick: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return when {
            // Key-up events are never consumed, so only the press fires the action, not the
            // release.
            event.type != KeyEventType.KeyDown -> false
            native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                onClick()
                true
            }
            native.keyCode == android.view.KeyEvent.KEYCODE_ENTER -> {
                onClick()
                true
            }
            // D-pad right is consumed with no action, so focus cannot leave the item to the right.
            native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> true
            else -> false
        }
    }
}
