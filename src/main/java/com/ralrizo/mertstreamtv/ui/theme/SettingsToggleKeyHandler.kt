/*
 * Key handler for a settings switch that consumes only key-down presses of D-pad center or Enter.
 * It calls onToggle with the opposite of currentValue. currentValue is fixed at construction, so
 * the handler must be rebuilt when the value changes for the next press to flip the new value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SettingsToggleKeyHandler(
    private val onToggle: (Boolean) -> Unit,
    private val currentValue: Boolean,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKey = keyEvent.nativeKeyEvent
        return when {
            // Key-up and other event types are never consumed, so each press toggles once.
            keyEvent.type != KeyEventType.KeyDown -> false
            nativeKey.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER || nativeKey.keyCode == AndroidKeyEvent.KEYCODE_ENTER -> {
                onToggle(!currentValue)
                true
            }
            else -> false
        }
    }
}
