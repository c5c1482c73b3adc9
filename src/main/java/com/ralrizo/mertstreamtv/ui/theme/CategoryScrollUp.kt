package com.ralrizo.mertstreamtv.ui.theme

import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Passes the previous position, clamped at 0, to listState.scrollToItem: index 5 gives 4, and index 0 gives
 * 0.
 */
internal suspend  fun categoryScrollUp(listState: TvLazyListState, index: Int) {
    listState.scrollToItem(
        maxOf(0, index - 1)
    )
}
