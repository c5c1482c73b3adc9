/*
 * Renders one poster card in a horizontal row, attaching the focus requester at its index and
 * routing left, right and select to the row's wrap-around focus and click handling.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun HomeContentRowItem(
    scope: LazyItemScope,
    index: Int,
    items: List<RecentItem>,
    rowItems: List<RecentItem>,
    focusRequesters: List<FocusRequester>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    onItemClick: (RecentItem) -> Unit,
    focusedIndex: MutableState<Int>
) {
    val item = items[index]
    val ix = index
    // index must be valid in both items and focusRequesters, while isLast and the left wrap target
    // come from rowItems; for example, five row items make index 4 the last.
    val last = rowItems.lastIndex
    val fr = focusRequesters[ix]

    // Each wrap is launched in coroutineScope because wrapFocusTo suspends while it scrolls and
    // retries, and select stores this index in focusedIndex before calling onItemClick.
    HomePosterCard(
        item = item,
        isFirst = ix == 0,
        isLast = ix == last,
        modifier = Modifier.focusRequester(fr),
        // Focus wraps around to the opposite end of the row
        onLeft = {
            coroutineScope.launch { wrapFocusTo(listState, rowItems.lastIndex, focusRequesters) }
        },
        onRight = {
            coroutineScope.launch { wrapFocusTo(listState, 0, focusRequesters) }
        },
        onSelect = {
            focusedIndex.value = ix
            onItemClick(item)
        }
    )
}
