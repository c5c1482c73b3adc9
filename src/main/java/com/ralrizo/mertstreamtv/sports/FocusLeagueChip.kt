/*
 * Calls k(targetIndex) on the filter strip's list state, then b() on the requester at that same
 * index. Each call swallows its own exception, so b() still runs if k throws, and an out-of-range
 * index fails quietly.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.launch

/**
 * Lig şeridinde önce hedef çipe kaydırır, sonra çipe odaklanır.
 */
suspend fun focusLeagueChip(
    filterLazyListState: LazyListState,
    targetIndex: Int,
    filterChipFocusRequesters: List<FocusRequester>
) {
    try {
        filterLazyListState.scrollToItem(targetIndex)
    } catch (_: Throwable) {
    }
    try {
        filterChipFocusRequesters[targetIndex].requestFocus()
    } catch (_: Throwable) {
    }
}

/** Launches [focusLeagueChip] on [scope] for the chip at [index]. */
fun focusLeagueChip(index: Int, state: LazyListState, requesters: List<FocusRequester>, scope: kotlinx.coroutines.CoroutineScope) {
    scope.launch { focusLeagueChip(state, index, requesters) }
}
