/*
 * Maps D-pad presses on the confirm button to focus moves or to the confirm action, and returns
 * whether the event was consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// ═══════════════════════════════════════════════════════════════════════════════
// Confirm (Onayla) butonu için D-pad tuş yönetimi.
//
//   • UP    → rightFocusRequester
//   • LEFT  → leftFocusRequester
//   • ENTER / DPAD_CENTER → onConfirm
// Diğer tuşlar işlenmez.
// ═══════════════════════════════════════════════════════════════════════════════

internal class LiveEpgLockDialog3KeyHandler(
    private val onConfirm:             () -> Unit,
    private val leftFocusRequester:    FocusRequester,
    private val rightFocusRequester:   FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        val nativeEvent = it.nativeKeyEvent
        // Only key-down events are acted on and the matching key-up returns false, so a single
        // press runs each action once rather than twice.
        if (it.type != KeyEventType.KeyDown) return false

        // Returning true stops the event here; RIGHT, DOWN and every other key return false and
        // fall through to the default focus and key handling.
        return when (nativeEvent.keyCode) {
            NativeKeyEvent.KEYCODE_DPAD_UP    -> { requestFocusSafely(rightFocusRequester); true }
            NativeKeyEvent.KEYCODE_DPAD_LEFT  -> { requestFocusSafely(leftFocusRequester);  true }
            NativeKeyEvent.KEYCODE_DPAD_CENTER,
            NativeKeyEvent.KEYCODE_ENTER      -> { onConfirm(); true }
            else                              -> false
        }
    }
}
