/*
 * Handles keys for a zapping row item. Only key-down events act: Back and the vertical D-pad keys
 * call onBack, repeats are swallowed, and Left is consumed only at position 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ZappingBackKeyHandler(
    val position: Int,
    val onBack: () -> Unit
) {
    public final fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Key-up events return false, so they are left unconsumed.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        // Auto-repeat events are consumed without any action, so holding a key calls onBack only
        // once.
        if (native.repeatCount > 0) return true
        return when (native.keyCode) {
            KEYCODE_BACK -> { onBack(); true }
            KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN -> { onBack(); true }
            // At index 0, returning true keeps focus from leaving the row on the left. At any
            // other index the event falls through to normal focus movement.
            KEYCODE_DPAD_LEFT -> { if (position == 0) true else false }
            else -> false
        }
    }
}
