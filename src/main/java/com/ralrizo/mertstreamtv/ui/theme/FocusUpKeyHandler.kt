/*
 * On a D-pad up key-down, moves focus to the requester at focusedIndex's current value (in the
 * view-model form, the view model's category index).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class FocusUpKeyHandler(private val focusRequesters: List<FocusRequester>, private val focusedIndex: MutableIntState) : (KeyEvent) -> Boolean {
    /**
     * The form the recently-added rows call (ListItemComposable, GridItemComposable): focus goes to
     * the requester at the view model's category index.
     */
    internal constructor(focusRequesters: List<FocusRequester>, viewModel: RecentlyAddedViewModel) : this(focusRequesters, viewModel.categoryIndex)

    override fun invoke(it: KeyEvent): Boolean {
        if (it.type == KeyEventType.KeyDown && it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
            // runCatching swallows failures such as an out-of-range index, but the press still
            // counts as consumed. Other keys and key-up events return false.
            kotlin.runCatching { focusRequesters[focusedIndex.intValue].requestFocus() }
            return true
        }
        return false
    }
}
