/*
 * Renders one cell of the recent poster row: the RecentItem at the index becomes a PosterCard
 * showing its name and poster, with callbacks bound to it.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Each lambda is remembered on the item, handler, rf and index it captures, so it changes only
 * when those do.
 */
internal fun recentPosterRowItemContent(
    items: List<RecentItem>,
    onOpen: (RecentItem) -> Unit,
    onRemove: (RecentItem) -> Unit,
    rf: HomeRowFocus,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val title = item.name
    val poster = item.poster
    val onOpenItem = remember(onOpen, item) { { onOpen(item) } }
    val onRemoveItem = remember(onRemove, item) { { onRemove(item) } }
    PosterCard(
        title,
        poster,
        null,
        onOpenItem,
        onRemoveItem,
        rf.requester(index),
        remember(rf, index) { { rf.note(index) } },
    )
}
