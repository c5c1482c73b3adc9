/*
 * Draws one action button of the dialog. Its focus target is picked from focusRequesters by index.
 * A key handler intercepts D-pad up and Enter or center on key-down, and all other keys are left
 * to the button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import unnamed.StateResetAction

@Composable
fun LiveEpgChannelActionsDialogItem(
    visibleState: MutableState<Boolean>,
    focusRequesters: List<FocusRequester>,
    index: Int
) {
    // Remembered per visibleState, so the click action keeps the same instance across
    // recompositions until the state object changes.
    val onDismissClick = remember(visibleState) { StateResetAction(14, visibleState) }
    val modifier = Modifier.focusRequester(focusRequesters[index])

    // Keyed on all three inputs, so the lambda is rebuilt when the list or index changes and never
    // holds an old index or list.
    val keyHandler = remember(visibleState, focusRequesters, index) {
        { keyEvent: KeyEvent ->
            val nativeKeyEvent = keyEvent.nativeKeyEvent
            val isHandled = if (keyEvent.type == KeyEventType.KeyDown) {
                when (nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                        // Moves focus one row up. For example, index 2 focuses focusRequesters[1].
                        if (index > 0) focusRequesters[index - 1].requestFocusSafely()
                        true
                    }
                    android.view.KeyEvent.KEYCODE_ENTER, android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Enter and D-pad center hide the dialog by clearing visibleState, and
                        // they report the key as consumed.
                        visibleState.value = false
                        true
                    }
                    else -> false
                }
            } else false
            // The result is true only for the three handled keys on key-down. Everything else
            // returns false.
            isHandled
        }
    }

    Button(
        onClick = onDismissClick,
        modifier = modifier.onKeyEvent { keyHandler(it) },
        content = {}
    )
}
