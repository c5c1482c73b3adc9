/*
 * Sets the shared selection to the index given at construction, writing the same value on every
 * call.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState

internal class SettingsScreen75Index3(
    private val selection: MutableIntState,
    private val index: Int
) : Function0<Unit> {
    override operator fun invoke() {
        selection.intValue = index
    }
}
