/*
 * Focus-change callback for a platform card that reports its fixed index through onFocused
 * whenever the state's b() check passes.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.focus.FocusState

internal class PlatformsStripFocusListener(
    private val onFocused: (Int) -> Unit,
    private val index: Int
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        val onFocused = this.onFocused
        if (it.isFocused) {
            onFocused.invoke(this.index)
        }
    }
}
