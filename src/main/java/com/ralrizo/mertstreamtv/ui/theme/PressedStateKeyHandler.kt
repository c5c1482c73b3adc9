/*
 * Turns a key-down of code 23 or 66 into setting pressedState to true and consumes that event;
 * key-ups and all other keys return false and keep propagating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class PressedStateKeyHandler(
    private val pressedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown && (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            // Only ever sets the flag to true; resetting it is left to whoever owns the state.
            pressedState.value = true
            true
        } else false
    }
}
