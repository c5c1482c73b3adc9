/*
 * Handles remote key-down events for a button. Down moves focus to downRequester, and centre or
 * Enter runs onClick. Both consume the event.
 */
package com.ralrizo.mertstreamtv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely

private class ButtonKeyHandler40(
    private val onClick: () -> Unit,
    private val downRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events and all other keys, including up, left and right, return false and fall
        // through to default handling.
        if (event.type == KeyEventType.KeyDown) {
            when (event.nativeKeyEvent.keyCode) {
                AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                    requestFocusSafely(downRequester)
                    return true
                }

                AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                AndroidKeyEvent.KEYCODE_ENTER -> {
                    onClick()
                    return true
                }
            }
        }
        return false
    }
}
