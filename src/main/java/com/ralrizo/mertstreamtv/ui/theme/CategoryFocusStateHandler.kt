/*
 * Copies isFocused into the shared state on every focus change. The state holds null until the
 * first callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class CategoryFocusStateHandler(
    private val focusedState: MutableState<Boolean?>
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
    }
}
