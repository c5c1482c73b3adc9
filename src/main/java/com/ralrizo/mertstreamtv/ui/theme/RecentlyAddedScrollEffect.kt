/*
 * Restores the Recently Added screen's position once per use of the consumed flag. It looks up the
 * entry whose streamKey matches the id stored for this category in the view model's statusMap,
 * scrolls the visible list or grid to it, then retries focusing the requester at that index. When
 * no entry matches, it waits briefly and focuses the list item at the view model's selected index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun RecentlyAddedScrollEffect(
    entries: List<RecentEntry>,
    viewModel: RecentlyAddedViewModel,
    categoryKey: String,
    consumed: MutableState<Boolean>,
    emptyMod: MutableState<Boolean>,
    isGridView: MutableState<Boolean>,
    gridState: LazyGridState,
    listState: LazyListState,
    gridItemRequesters: List<FocusRequester>,
    listItemRequesters: List<FocusRequester>,
) {
    if (consumed.value) return
    // When there are no entries yet and emptyMod is set, this returns before consumed is marked,
    // so a later call can still run.
    if (entries.isEmpty() && emptyMod.value) return
    consumed.value = true

    val statusId = viewModel.statusMap[categoryKey]
    val itemIndex = if (statusId != null) {
        entries.indexOfFirst { streamKey(categoryKey, it) == statusId }
    } else -1

    if (itemIndex >= 0) {
        if (!isGridView.value) {
            try { listState.scrollToItem(itemIndex) } catch (e: Throwable) {}
        } else {
            try { gridState.scrollToItem(itemIndex) } catch (e: Throwable) {}
        }

        // Retry until the item accepts focus once it has been laid out
        var focused = false
        repeat(8) { tick ->
            if (focused) return@repeat
            if (tick > 0) delay(40)
            try {
                (if (isGridView.value) gridItemRequesters else listItemRequesters).getOrNull(itemIndex)
                    ?.requestFocus()
                focused = true
            } catch (e: Throwable) {}
        }
    } else {
        delay(80)

        try { listItemRequesters[viewModel.selectedIndex.value].requestFocus() }
        catch (e: Throwable) {}
    }
}
