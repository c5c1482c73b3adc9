/*
 * Moves focus to the first search history entry when D-pad left is pressed down, and reports the
 * key as consumed only in that case.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SearchHistoryLeftKeyHandler(
    private val items: List<FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        var handled = false
        if (event.type == KeyEventType.KeyDown && native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
            if (items.isNotEmpty()) {
                // Any exception from requestFocus is swallowed, and the key still counts as
                // handled.
                runCatching { items[0].requestFocus() }
                handled = true
            }
        }
        return handled
    }
}
