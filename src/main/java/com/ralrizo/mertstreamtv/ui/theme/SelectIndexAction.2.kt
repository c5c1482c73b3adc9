/*
 * Click callback that writes its captured index into the shared selected-index state each time it
 * runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState

private class SelectIndexAction(
    private val selectedIndexState: MutableIntState,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        selectedIndexState.intValue = index
    }
}
