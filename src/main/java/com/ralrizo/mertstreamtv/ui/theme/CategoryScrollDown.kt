package com.ralrizo.mertstreamtv.ui.theme

import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Passes index plus one to listState.scrollToItem, so 3 gives 4. It must run inside a coroutine.
 */
internal suspend  fun categoryScrollDown(listState: TvLazyListState, index: Int) {
    listState.scrollToItem(
        index + 1
    )
}
