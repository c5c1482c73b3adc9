/*
 * Draws a button tied to the requester at position index in a shared list and handles D-pad keys
 * on it before the default handling. Up sends focus to the previous requester in that list. Centre
 * or Enter run the same onClick that a tap would. Other keys return false and reach the button
 * normally.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

@Composable
internal fun ChannelActionsDialogButtonContent(
    onClick: () -> Unit,
    focusRequesters: List<FocusRequester>,
    index: Int
) {
    val focusRequester = focusRequesters[index]
    // Keyed on all three inputs, so a new callback, list or index builds a new lambda instead of
    // keeping one that calls stale values.
    val handleKeyEvent = remember(onClick, focusRequesters, index) {
        { event: KeyEvent ->
            when {
                event.type == KeyEventType.KeyDown &&
                    event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                    // Returning true consumes Up, so the default focus search does not also move
                    // focus.
                    if (index > 0) focusRequesters[index - 1].requestFocusSafely()
                    true
                }

                // Only key-down events count. Key-ups and every other key, Down included, fall
                // through.
                event.type == KeyEventType.KeyDown &&
                    (event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                        event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER) -> {
                    onClick()
                    true
                }

                else -> false
            }
        }
    }
    Button(
        onClick = onClick,
        modifier = Modifier
            .focusRequester(focusRequester)
            .onKeyEvent(handleKeyEvent)
    ) {
    }
}
