/*
 * After a one-second delay, clears focus and selection to null and resets tapCount to zero.
 * Cancelling the coroutine while it waits changes nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearSelectionAfterDelayAlt(
    focusedIndex: MutableState<Any?>,
    selectedIndex: MutableState<Any?>,
    tapCount: MutableIntState
) {
    delay(1000)
    focusedIndex.value = null
    selectedIndex.value = null
    tapCount.intValue = 0
}
