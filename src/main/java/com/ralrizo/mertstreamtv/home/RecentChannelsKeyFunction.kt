/*
 * Builds each recent-channel item's lazy-list key by passing the index and the RecentItem at that
 * index to key.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

class RecentChannelsKeyFunction(
    private val key: Function2<Int, Any, Any>,
    private val items: List<@JvmSuppressWildcards RecentItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
