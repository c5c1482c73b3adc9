/*
 * Key handler for a sports card that, on key-down, turns enter or D-pad center into select and
 * D-pad left or right into the given callbacks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class HomeSportsCardKeyHandler(
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(evt: KeyEvent): Boolean {
        if (evt.type != KeyEventType.KeyDown) return false
        return when (evt.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_ENTER, AndroidKeyEvent.KEYCODE_DPAD_CENTER -> {
                onSelect()
                true
            }
            // Left and right are consumed unconditionally, so where focus moves is entirely up to
            // onLeft and onRight.
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                onLeft()
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                onRight()
                true
            }
            else -> false
        }
    }
}
