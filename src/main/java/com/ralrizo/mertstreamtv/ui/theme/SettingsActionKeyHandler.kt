/*
 * Key handler that runs onClick when D-pad centre or Enter is pressed down, and returns true so
 * the event goes no further.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SettingsActionKeyHandler(private val onClick: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return when {
            // Anything that is not a key-down returns false at once, so each press fires onClick
            // only once.
            event.type != KeyEventType.KeyDown -> false
            native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                onClick()
                true
            }
            native.keyCode == android.view.KeyEvent.KEYCODE_ENTER -> {
                onClick()
                true
            }
            // D-pad right is swallowed without calling onClick, so focus stays put instead of
            // moving right.
            native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> true
            else -> false
        }
    }
}
