/*
 * Handles D-pad keys on the fifth action row. Up requests focus at thirdActionIndex, the requester
 * row four is bound to. Down requests focusRequesters[fourthActionIndex]. Center or enter runs
 * onFifthAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelActionsFifthRowKeyHandler(
    private val onFifthAction: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val thirdActionIndex: Int,
    private val fourthActionIndex: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types return false, so only key-down moves focus or fires the
        // action.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                requestFocusSafely(focusRequesters[thirdActionIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(focusRequesters[fourthActionIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onFifthAction()
                true
            }
            else -> false
        }
    }
}
