/*
 * Key handler for a choice item whose action runs only while selected is true. It consumes D-pad
 * centre, Enter and right on key-down.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SettingsChoiceKeyHandler(
    private val selected: Boolean,
    private val onClick: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        val isDown = keyEvent.type == KeyEventType.KeyDown
        if (!isDown) return false
        
        val keyCode = native.keyCode
        return when (keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                // Centre and Enter are consumed even when selected is false, so an unselected
                // choice takes the press without calling onClick.
                if (selected) onClick()
                true
            }
            // Right is always consumed, so focus never moves right from a choice.
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> true
            else -> false
        }
    }
}
