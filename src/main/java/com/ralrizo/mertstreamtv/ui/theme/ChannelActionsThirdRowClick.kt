/*
 * Handles D-pad keys on the third action row. Up goes back to the second row; down goes to row four
 * at thirdActionIndex when rows four and five are shown, else to the requester at
 * fourthActionIndex. Center or enter runs onThirdAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelActionsThirdRowClick(
    private val onThirdAction: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val hasThirdAction: Boolean,
    private val thirdActionIndex: Int,
    private val fourthActionIndex: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                requestFocusSafely(focusRequesters[1])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(focusRequesters[if (hasThirdAction) thirdActionIndex else fourthActionIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onThirdAction()
                true
            }
            else -> false
        }
    }
}
