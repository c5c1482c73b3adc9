/*
 * Handles D-pad keys on the first action row (the favourite toggle). Nothing lies above it, so up
 * is consumed and stays; down requests focusRequesters[1], the second row. Center or enter runs
 * onFirstAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelActionsFirstRowClick(
    private val focusRequesters: List<FocusRequester>,
    private val onFirstAction: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> true
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(focusRequesters[1])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onFirstAction()
                true
            }
            else -> false
        }
    }
}
