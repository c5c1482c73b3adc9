/*
 * Turns each emission of a premium folder and its items into the category's channel list. Items
 * are ordered by sortOrder, resolved one at a time to playable URLs, wrapped as LiveStream values
 * and published to the view model, which then has its loading flag cleared. Emissions that arrive
 * after the active category changed, or once the scope is cancelled, are dropped.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.ResolvedStream
import com.ralrizo.mertstreamtv.premiumfolders.StreamResolverRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

private class ResolvedItemsCollector(
    private val categoryKey: String,
    private val viewModel: LivePlayerViewModel,
    private val scope: CoroutineScope,
    private val streamResolver: StreamResolverRepository
) : FlowCollector<com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems?> {
    /**
     * A null folder still gets through: rawItems becomes empty, so an empty list is published and
     * loading is cleared.
     */
    override suspend fun emit(value: com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems?) {
        collectResolvedItems(value)
    }

    private suspend fun collectResolvedItems(items: com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems?) {
        // Skip if the category has changed or the scope is no longer active
        if (categoryKey != viewModel.activeCategoryId || !scope.isActive) return

        // Önce items'ı al ve sortOrder'a göre sırala
        val rawItems = items?.items?.sortedBy { it.sortOrder } ?: emptyList()
        
        // Item'ları tek tek çöz
        val resolved = mutableListOf<LiveStream>()
        // Resolution is sequential, so one slow item delays the whole list.
        for (item in rawItems) {
            val res = streamResolver.resolve(item)
            // Items whose resolution is not Success are skipped silently, so three folder items
            // with one failure publish two channels.
            val streamUrl = (res as? ResolvedStream.Success)?.streamUrl ?: continue
            // A streamId that is not a numeric string, such as "abc", yields a null id rather than
            // an error.
            val id = item.streamId.toIntOrNull()
            resolved.add(
                LiveStream(
                    streamId = id,
                    categoryId = categoryKey,
                    name = item.customName,
                    streamIcon = item.posterUrl,
                    cover = item.posterUrl,
                    customUrl = streamUrl,
                    ownerAccountId = item.originalAccountId
                )
            )
        }
        
        // The active-category check runs again after resolving, and loading is cleared only after
        // the list is set.
        if (categoryKey != viewModel.activeCategoryId || !scope.isActive) return
        viewModel.setCategoryStreams(categoryKey, resolved)
        viewModel.isCategoryLoading.value = false
    }
}
