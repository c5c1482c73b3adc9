/*
 * When invoked, stores a fixed index into the shared focused-index state, so it can serve as a
 * callback.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.runtime.MutableIntState

internal class SetFocusedIndex(
    private val focusedIndex: MutableIntState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        focusedIndex.intValue = index
    }
}
