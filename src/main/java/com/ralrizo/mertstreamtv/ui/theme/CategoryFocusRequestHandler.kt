/*
 * Acts as a key-event callback: up-arrow key-down moves focus to the given requester. runCatching
 * drops any exception from requestFocus, for example when the requester is not attached, and the
 * key still counts as consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class CategoryFocusRequestHandler(
    private val focusRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // 19 = DPAD up
        if (keyEvent.type == KeyEventType.KeyDown &&
            nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP
        ) {
            runCatching { focusRequester.requestFocus() }
            return true
        }
        return false
    }
}
