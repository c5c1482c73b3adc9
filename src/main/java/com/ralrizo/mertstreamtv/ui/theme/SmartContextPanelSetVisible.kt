/*
 * Sets a shared Boolean state to true when the flag allows it; it never writes false, so a false
 * flag leaves the state as it was.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class SmartContextPanelSetVisible(
    private val shouldSetVisible: Boolean,
    private val visibleState: MutableState<Boolean>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (shouldSetVisible) {
            visibleState.value = true
        }
    }
}
