/*
 * Calls onFocused only when the node itself has focus, not when just a child holds it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusState

private class HomeSportsRowFocusHandler(
    private val onFocused: () -> Unit
) : (FocusState) -> Unit {
    override fun invoke(st: FocusState) {
        if (st.isFocused) onFocused()
    }
}
