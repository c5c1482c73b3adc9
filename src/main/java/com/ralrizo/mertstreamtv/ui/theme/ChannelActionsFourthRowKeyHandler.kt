/*
 * Handles D-pad keys on the fourth action row. Up and down move focus through the shared
 * focusRequesters list, and center or enter runs onFourthAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelActionsFourthRowKeyHandler(
    private val onFourthAction: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val hasSecondAction: Boolean,
    private val secondActionIndex: Int,
    private val fifthActionIndex: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down is acted on. Key-up and other event types return false and pass on
        // unconsumed.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            // Example: with hasSecondAction true and secondActionIndex 2, up requests
            // focusRequesters[2].
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Without the optional row above, focus goes back to the second row
                requestFocusSafely(focusRequesters[if (hasSecondAction) secondActionIndex else 1])
                // Returning true marks the key as consumed, so outer onKeyEvent handlers don't see
                // it.
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(focusRequesters[fifthActionIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onFourthAction()
                true
            }
            else -> false
        }
    }
}
