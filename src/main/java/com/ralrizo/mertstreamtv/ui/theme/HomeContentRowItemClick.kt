/*
 * Click callback that binds one RecentItem to the shared onItemClick handler and forwards it when
 * invoked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.RecentItem

internal class HomeContentRowItemClick(
    private val onItemClick: (RecentItem) -> Unit,
    private val item: RecentItem,
) : () -> Unit {
    override operator fun invoke() {
        onItemClick(item)
    }
}
