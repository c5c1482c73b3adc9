/*
 * Rebuilds the selected stream ids from the folder items that belong to the given account and have
 * stream type "live", then refreshes the adapter.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import kotlinx.coroutines.CoroutineScope

internal class RefreshChannelSelection(
    private val items: List<PremiumFolderItemEntity>,
    private val adapter: ChannelListAdapter,
    private val accountId: String,
    private val selectedIds: MutableState<Set<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val accountItems = items.filter { it.originalAccountId == accountId && it.streamType == "live" }
        // Replaces the whole selection rather than merging, and repeated stream ids collapse into
        // one entry.
        selectedIds.value = accountItems.map { it.streamId }.toSet()
        adapter.notifyDataSetChanged()
    }
}
