/*
 * Composes poster i from a RecentItem and its subtitle string, which is shown beneath the name.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Clicking passes that RecentItem to onOpen, and focusing records index i in rf.
 */
internal fun simplePosterRowItem(
    items: List<Pair<RecentItem, String>>,
    onOpen: (RecentItem) -> Unit,
    rf: HomeRowFocus,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val (r, sub) = items[i]
    PosterCard(r.name, r.poster, sub, { onOpen(r) }, null, requester = rf.requester(i), onFocus = { rf.note(i) })
}
