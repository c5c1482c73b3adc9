/*
 * Writes p1.a() from every FocusState it receives into focusState, the nullable Boolean holder it
 * was given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusedStateUpdater(
    private val focusState: MutableState<Boolean?>
) : (FocusState) -> Unit {
    override fun invoke(p1: FocusState) {
        focusState.value = p1.isFocused
    }
}
