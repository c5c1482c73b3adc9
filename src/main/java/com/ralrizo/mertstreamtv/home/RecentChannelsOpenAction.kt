/*
 * Zero-argument callback that passes its one stored RecentItem to onOpen each time it is invoked.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

internal class RecentChannelsOpenAction(
    private val onOpen: (RecentItem) -> Unit,
    private val item: RecentItem,
) : Function0<Unit> {
    override fun invoke() {
        onOpen(item)
    }
}
