/*
 * Click action that stores its fixed source as the current selection in the shared selection
 * state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

public class SourceSelectAction public constructor(
    public val sourceSelection: MultiScreenChannelSource,
    public val sourceSelectionState: MutableState<MultiScreenChannelSource?>
) : () -> Unit {

    public override fun invoke() {
        sourceSelectionState.value = sourceSelection
    }
}
