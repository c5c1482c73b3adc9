/*
 * Key handler for D-pad up presses. On a key-down of D-pad up it moves focus to the requester at
 * the view model's selected index and consumes the event. Every other event, including the key-up
 * of the same key, returns false so it passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class FocusUpKeyHandler(
    private val focusRequesters: List<FocusRequester>,
    private val viewModel: RecentlyAddedViewModel
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
            // Failures while moving focus are ignored; the key is consumed either way
            try {
                // With selectedIndex 2, focus goes to focusRequesters[2]. An index outside the
                // list throws here and is swallowed by the catch.
                focusRequesters[viewModel.categoryIndex.intValue].requestFocus()
            } catch (ignored: Throwable) { }
            return true
        }
        // Reached for any other key or event type, leaving the event to other handlers.
        return false
    }
}
