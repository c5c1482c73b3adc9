/*
 * Callback that sends row focus to the row's last item through wrapFocusTo.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.CoroutineScope

internal class HomeContentRowFocusWrapLast(
    private val items: List<RecentItem>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val rowItems: List<FocusRequester>,
) : () -> Unit {
    override operator fun invoke() {
        // The index comes from the RecentItem list, while the focus targets come from rowItems, so
        // both lists are expected to line up.
        wrapFocusTo(scope, listState, rowItems, items.lastIndex)
    }
}
