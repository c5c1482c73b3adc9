/*
 * Maps a row index to a 140 dp ChannelTile for the RecentItem at that index, with open, remove and
 * focus callbacks bound to that item and index.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Callbacks are remembered on their inputs, so the lambdas stay the same across recompositions
 * until the item, handler or index changes.
 */
internal fun recentChannelsRowItemContent(
    items: List<RecentItem>,
    onOpen: (RecentItem) -> Unit,
    onRemove: (RecentItem) -> Unit,
    rf: HomeRowFocus,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val onOpenItem = remember(onOpen, item) { { onOpen(item) } }
    val onRemoveItem = remember(onRemove, item) { { onRemove(item) } }
    ChannelTile(
        item,
        140.dp,
        onOpenItem,
        onRemoveItem,
        rf.requester(index),
        remember(rf, index) { { rf.note(index) } },
    )
}
