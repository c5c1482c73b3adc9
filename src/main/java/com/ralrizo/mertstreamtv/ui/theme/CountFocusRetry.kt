/*
 * Sub-menu counterpart of the main-menu retry. It returns at once when the item count is zero.
 * Otherwise it calls b on the requester at the saved index up to 10 times, until that item's
 * visibility flag is true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Retries focusing the last focused sub-menu item until it reports visible.
private suspend fun CountFocusRetry(
    focusItemVisible: List<MutableState<Boolean>>,
    focusItemsCount: MutableIntState,
    lastFocusableItemIndex: MutableIntState,
    subMenuFocusRequesters: List<FocusRequester>
) {
    if (focusItemsCount.intValue == 0) return
    val index = lastFocusableItemIndex.intValue
    var attempt = 0
    while (attempt < 10) {
        if (focusItemVisible.getOrNull(index)?.value == true) return
        // The first try is immediate and the nine later ones wait 30 ms each, so the loop takes at
        // most 270 ms.
        if (attempt > 0) delay(30)
        runCatching { subMenuFocusRequesters.getOrNull(index)?.requestFocus() }
        attempt++
    }
}
