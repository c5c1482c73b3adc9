/*
 * Key handler for the lock dialog's confirm button. On key-down, center or Enter runs onConfirm,
 * right focuses rightRequester and up focuses upRequester, and each of these consumes the event.
 * Other keys and all key-up events return false, so they reach outer handlers and default focus
 * movement.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class LockDialogKeyHandler(
    private val onConfirm: () -> Unit,
    private val upRequester: FocusRequester,
    private val rightRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Without this check onConfirm would run on both press and release of one key.
        if (keyEvent.type != KeyEventType.KeyDown) return false

        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onConfirm()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                rightRequester.requestFocusSafely()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                upRequester.requestFocusSafely()
                true
            }
            else -> false
        }
    }
}
