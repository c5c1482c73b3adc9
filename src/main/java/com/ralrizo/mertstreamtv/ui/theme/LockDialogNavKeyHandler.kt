/*
 * Works like LockDialogKeyHandler but with left in place of right. On key-down, up focuses
 * upRequester, left focuses leftRequester, and center or Enter calls onConfirm, each returning
 * true. Down, right, other keys and every key-up return false, leaving them to outer handlers or
 * default focus search.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class LockDialogNavKeyHandler(
    private val onConfirm: () -> Unit,
    private val upRequester: FocusRequester,
    private val leftRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Without this check onConfirm would run on both press and release.
        if (keyEvent.type != KeyEventType.KeyDown) return false

        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                upRequester.requestFocusSafely()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                leftRequester.requestFocusSafely()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onConfirm()
                true
            }
            else -> false
        }
    }
}
