/*
 * Key listener that acts only on the first key-down of a press. Left moves focus to requester, and
 * center or enter call onClick.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/** Handles D-pad left and center/enter presses; key repeats are consumed. */
private class PremiumFolderItemClickHandler(
    private val onClick: () -> Unit,
    private val requester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        // Repeats from a held key are consumed without doing anything, so holding enter calls
        // onClick once and other handlers never see the repeats.
        if (event.nativeKeyEvent.repeatCount > 0) {
            return true
        }
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // If the focus request throws, the error is dropped, and left is consumed in
                // either case.
                runCatching { requester.requestFocus() }
                true
            }

            android.view.KeyEvent.KEYCODE_DPAD_CENTER,
            android.view.KeyEvent.KEYCODE_ENTER,
            -> {
                onClick()
                true
            }

            else -> false
        }
    }
}
