/*
 * Key handler for a row's boundary icon. On key-down it traps left and right presses and passes up
 * presses to onNavigateUp, consuming all three. Other keys and key-up events return false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class IconBoundaryKeyHandler(
    private val iconFocusRequesters: List<FocusRequester>,
    private val onNavigateUp: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            // iconFocusRequesters must be non-empty, because last() throws on an empty list when
            // left or right is pressed.
            when (nativeEvent.keyCode) {
                // Horizontal moves keep focus on the row's boundary icon
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> { iconFocusRequesters.last().requestFocus(); return true }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> { iconFocusRequesters.last().requestFocus(); return true }
                android.view.KeyEvent.KEYCODE_DPAD_UP -> { runCatching { onNavigateUp() }; return true }
            }
        }
        return false
    }

}
