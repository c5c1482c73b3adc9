/*
 * Click callback that always stores its fixed index in the shared selected-index state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState

class SelectIndexAction(
    private val selectedIndex: MutableIntState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        selectedIndex.intValue = index
    }
}
