/*
 * A key handler for a focus list. On key down, Down moves focus to the second requester, and
 * Centre or Enter run onClick. Both are consumed. Every other event, key-ups included, returns
 * false so Compose keeps handling it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SingleRowKeyHandler(
    private val onClick: () -> Unit,
    private val focusRequesters: List<FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        when {
            event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // Index 1 is a fixed target whatever the current item is, so the list must hold at
                // least two requesters.
                focusRequesters[1].requestFocusSafely()
                true
            }

            event.type == KeyEventType.KeyDown &&
                (event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                    event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER) -> {
                onClick()
                true
            }

            else -> false
        }
}
