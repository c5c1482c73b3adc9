/*
 * Suspends for one second, then sets focusedIndex and selectedIndex to null and tapCount to zero.
 * If the calling coroutine is cancelled during the delay, all three stay unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearSelectionAfterDelay(
    focusedIndex: MutableState<Any?>,
    selectedIndex: MutableState<Any?>,
    tapCount: MutableIntState
) {
    delay(1000)
    focusedIndex.value = null
    selectedIndex.value = null
    tapCount.intValue = 0
}
