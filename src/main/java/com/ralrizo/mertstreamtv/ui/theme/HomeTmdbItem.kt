/*
 * Renders one poster of a home row as a HomeTmdbPosterCard. It wires in the poster's focus
 * requester, a focus listener that records the row and index for later restore, and a click action
 * bound to this result. The rank shown is one-based, so index 0 shows as rank 1.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.ralrizo.mertstreamtv.model.TmdbResult

@Composable
internal fun LazyItemScope.HomeTmdbItem(
    index: Int,
    items: List<TmdbResult>,
    indexSource: List<TmdbResult>,
    requesters: List<FocusRequester>,
    rowKey: String,
    onClick: (TmdbResult, Boolean) -> Unit,
    selected: Boolean
) {
    val result = items[index]
    val rank = index + 1
    val isFirst = index == 0
    // Last position is judged against indexSource rather than items.
    val isLast = index == indexSource.lastIndex
    val focusRequester = requesters[index]
    val itemModifier = Modifier
        .focusRequester(focusRequester)
        .onFocusChanged(remember(rowKey, index) { HomeTmdbFocusListener(rowKey, index) })
    val onItemClick = remember(onClick, result, selected) {
        HomeTmdbClickAction(onClick, result, selected)
    }
    HomeTmdbPosterCard(
        result = result,
        rank = rank,
        isFirst = isFirst,
        isLast = isLast,
        modifier = itemModifier,
        onSelect = onItemClick
    )
}
