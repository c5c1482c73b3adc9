/*
 * Waits 600 ms, then sets the visibility flag true; nothing here resets it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showAfterDelay(visibleState: MutableState<Boolean>) {
    delay(600)
    visibleState.value = true
}
