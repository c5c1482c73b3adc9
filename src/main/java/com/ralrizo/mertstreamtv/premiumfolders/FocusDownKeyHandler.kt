/*
 * Builds a key-event callback for a D-pad down key press. It asks the given requester for focus
 * and reports the event as handled. Every other event, including the key release, is reported
 * unhandled and passes on.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun focusDownKeyHandler(focusRequester: androidx.compose.ui.focus.FocusRequester): (KeyEvent) -> Boolean = { event ->
    if (event.type == KeyEventType.KeyDown &&
        event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN
    ) {
        runCatching { focusRequester.requestFocus() }
        true
    } else false
}
