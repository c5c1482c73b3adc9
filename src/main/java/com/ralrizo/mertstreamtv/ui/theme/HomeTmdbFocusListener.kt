/*
 * Focus callback for one home poster: when the poster gains focus, it records its row key and
 * index in HomeFocusMemory for restoreHomeTmdbFocus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusState

internal class HomeTmdbFocusListener(
    private val rowKey: String,
    private val index: Int
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            HomeFocusMemory.savedKey = rowKey
            HomeFocusMemory.savedIndex = index
        }
    }
}
