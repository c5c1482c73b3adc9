/*
 * Handles D-pad presses for a control that either moves focus down or confirms, and consumes only
 * DOWN, DPAD_CENTER and ENTER key-down events.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// D-pad tuş yönetimi: DOWN → downFocusRequester; DPAD_CENTER/ENTER → onConfirm.
internal class LiveEpgLockDialog5KeyHandler(
    private val onConfirm:             () -> Unit,
    private val downFocusRequester:    FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        val nativeEvent = it.nativeKeyEvent
        // Ignoring key-up keeps a single press from running onConfirm twice.
        if (it.type != KeyEventType.KeyDown) return false

        // UP, LEFT, RIGHT and all other keys return false, which leaves focus movement in those
        // directions to default handling.
        return when (nativeEvent.keyCode) {
            NativeKeyEvent.KEYCODE_DPAD_DOWN  -> { requestFocusSafely(downFocusRequester); true }
            NativeKeyEvent.KEYCODE_DPAD_CENTER,
            NativeKeyEvent.KEYCODE_ENTER      -> { onConfirm(); true }
            else                              -> false
        }
    }
}
