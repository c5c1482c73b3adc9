/*
 * Writes 1f into a MutableState, so its snapshot readers see the change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

fun setStateToFull(state: MutableState<Float>) {
    state.value = 1f
}
