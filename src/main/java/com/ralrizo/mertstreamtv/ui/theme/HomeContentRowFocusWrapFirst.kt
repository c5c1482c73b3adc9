/*
 * Callback that sends row focus to the first item through wrapFocusTo; here items holds the focus
 * requesters, not RecentItems.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class HomeContentRowFocusWrapFirst(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val items: List<FocusRequester>,
) : () -> Unit {
    override operator fun invoke() {
        wrapFocusTo(scope, listState, items, 0)
    }
}
