/*
 * Zero-argument callback that binds a removal to one item, passing its stored RecentItem to
 * onRemove on each call.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

internal class RecentChannelsRemoveAction(
    private val onRemove: (RecentItem) -> Unit,
    private val item: RecentItem,
) : Function0<Unit> {
    override fun invoke() {
        onRemove(item)
    }
}
