/*
 * Maps remote key-down events for the dismiss button. Up moves focus to upRequester, left moves it
 * to leftRequester, and centre or Enter runs onClick. Each of these consumes the event.
 */
package com.ralrizo.mertstreamtv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely

internal class ButtonKeyHandler39(
    private val onClick: () -> Unit,
    private val upRequester: FocusRequester,
    private val leftRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events and every other key return false, so they continue to default handling,
        // such as normal focus movement for right and down.
        if (event.type == KeyEventType.KeyDown) {
            when (event.nativeKeyEvent.keyCode) {
                AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                    requestFocusSafely(upRequester)
                    return true
                }

                AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                    requestFocusSafely(leftRequester)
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
