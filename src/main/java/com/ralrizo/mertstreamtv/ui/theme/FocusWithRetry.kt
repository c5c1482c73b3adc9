/*
 * Scrolls the target list to its top, then retries focusing the target requester each frame,
 * falling back to the tab requester if no attempt succeeds.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusWithRetry(
    itemListStates: List<LazyListState>,
    targetIndex: Int,
    focusRequesters: List<FocusRequester>,
    tabRequester: FocusRequester,
) {
    // A failed scroll is swallowed, and an out-of-range index gives no list, so the scroll is
    // skipped and focusing still runs.
    runCatching {
        val listState = itemListStates.getOrNull(targetIndex)
        listState?.scrollToItem(0)
    }

    // Try to focus the target over up to 20 frames, then fall back to the tab.
    var focused = false
    var frame = 0
    while (frame < 20) {
        if (!focused) {
            if (frame > 0) withFrameNanos {}
            // An attempt counts as focused when the call does not throw. For example, an
            // out-of-range targetIndex throws, so the next frame tries again.
            focused = runCatching { focusRequesters[targetIndex].requestFocus() }.isSuccess
        }
        frame += 1
    }

    if (!focused) {
        runCatching { tabRequester.requestFocus() }
    }
}
