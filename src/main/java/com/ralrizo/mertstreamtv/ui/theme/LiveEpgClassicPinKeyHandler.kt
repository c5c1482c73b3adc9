/*
 * Handles key presses for the PIN field: D-pad down moves focus to downFocusRequester, center or
 * enter runs onConfirm, and both count as consumed, while any other key returns false and is left
 * to other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

internal class LiveEpgClassicPinKeyHandler(
    private val onConfirm: Function0<Unit>,
    private val downFocusRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(p1: KeyEvent): Boolean {
        val androidEvent = p1.nativeKeyEvent
        // Only key-down counts: one press sends a down and an up event, and acting on both would
        // run onConfirm twice.
        if (p1.type != KeyEventType.KeyDown) return false
        // D-pad down leaves the field; center/enter confirms the entered PIN
        return when (androidEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(downFocusRequester)
                true
            }

            android.view.KeyEvent.KEYCODE_DPAD_CENTER,
            android.view.KeyEvent.KEYCODE_ENTER -> {
                onConfirm()
                true
            }

            else -> false
        }
    }
}
