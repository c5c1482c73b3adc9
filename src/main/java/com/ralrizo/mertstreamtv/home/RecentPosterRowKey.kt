/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

internal fun recentPosterRowKey(
    items: List<RecentItem>,
    key: (Int, RecentItem) -> Any,
): (Int) -> Any = { index ->
    key(index, items[index])
}
