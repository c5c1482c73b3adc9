/*
 * Handles D-pad keys for one button in a vertical list. On key down, Up moves focus to the
 * requester just above, and Enter or D-pad Center runs the click.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LiveEpgClassicFocusKeyHandler(
    private val onClick: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val index: Int
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        // Only key-down events are handled, so the matching key-up passes through and each press
        // acts once.
        if (event.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Focus goes to the requester at index - 1; the first row keeps it.
                if (index > 0) requestFocusSafely(focusRequesters[index - 1])
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                onClick()
                true
            }
            else -> false
        }
    }
}
