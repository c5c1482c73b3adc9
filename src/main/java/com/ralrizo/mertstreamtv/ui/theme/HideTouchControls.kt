/*
 * Clears the touch controls' visibility flag after four seconds, unless the coroutine is cancelled
 * first.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun hideTouchControls(visibleState: MutableState<Boolean>) {
    delay(4000)
    visibleState.value = false
}
