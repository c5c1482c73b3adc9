/*
 * Maps D-pad presses on the dismiss button to focus moves or to the dismiss action, the same as
 * LiveEpgLockDialog3KeyHandler but with an up target in place of a right target.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// ═══════════════════════════════════════════════════════════════════════════════
// Kapatma butonu için D-pad tuş yönetimi.
//
//   • UP    → upFocusRequester
//   • LEFT  → leftFocusRequester
//   • ENTER / DPAD_CENTER → onConfirm
// Diğer tuşlar işlenmez.
// ═══════════════════════════════════════════════════════════════════════════════

internal class LiveEpgLockDialog4KeyHandler(
    private val onConfirm:             () -> Unit,
    private val upFocusRequester:      FocusRequester,
    private val leftFocusRequester:    FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        val nativeEvent = it.nativeKeyEvent
        // Key-up events return false, so one press fires the dismiss action once rather than on
        // both down and up.
        if (it.type != KeyEventType.KeyDown) return false

        // Handled keys return true to consume the event; RIGHT, DOWN and all other keys return
        // false and keep their default behaviour.
        return when (nativeEvent.keyCode) {
            NativeKeyEvent.KEYCODE_DPAD_UP    -> { requestFocusSafely(upFocusRequester);   true }
            NativeKeyEvent.KEYCODE_DPAD_LEFT  -> { requestFocusSafely(leftFocusRequester); true }
            NativeKeyEvent.KEYCODE_DPAD_CENTER,
            NativeKeyEvent.KEYCODE_ENTER      -> { onConfirm(); true }
            else                              -> false
        }
    }
}
