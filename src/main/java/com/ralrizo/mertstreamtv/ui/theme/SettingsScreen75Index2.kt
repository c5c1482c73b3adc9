/*
 * Click callback that stores its fixed index in the shared selection state, so readers of that
 * state recompose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState

internal class SettingsScreen75Index2(
    private val selection: MutableIntState,
    private val index: Int
) : Function0<Unit> {
    override operator fun invoke() {
        selection.intValue = index
    }
}
