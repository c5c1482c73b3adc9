/*
 * Handles the selection of a live channel by working out which category the channel belongs to and
 * then reloading that category's list. The category is resolved synchronously inside invoke. The
 * caller's callbacks fire in order (category change, loading on, refresh finished off), and only
 * then is loadCategory launched in scope with the resolved id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelCategoryResolver(
    val categoryKey: String,
    private val categories: List<Category>,
    private val onCategoryChanged: (String) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onRefreshFinished: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val playlistId: String,
    private val viewModel: LivePlayerViewModel,
    private val categoryController: CategoryListController,
    private val showAll: Boolean,
    private val streams: List<LiveStream>,
    private val autoPlay: Boolean,
    private val selectedCategory: Category?,
    private val visibleChannels: ArrayList<LiveStream>,
    private val isRefresh: Boolean,
    private val pendingChannels: ArrayList<LiveStream>
) : Function1<LiveStream, Unit> {

    override fun invoke(channel: LiveStream) {
        // Favorites, folders and special categories keep the current category key
        val isVirtualCategory = categoryKey == "favorites" ||
            categoryKey.startsWith("folder_") ||
            categoryKey.startsWith("premium_folder_shortcut_") ||
            LivePlayerViewModel.isSpecialCategory(categoryKey)

        val resolvedCategoryId = if (!isVirtualCategory) {
            // The database lookup runs on whichever thread calls invoke. A null streamId is looked
            // up as 0.
            val storedStream = M3uDatabaseHelper.getInstance(context)
                .getStream(channel.streamId ?: 0, playlistId)
            val candidateId = if (!storedStream?.categoryId.isNullOrEmpty()) {
                storedStream?.categoryId
            } else {
                // Example: the stored row has no category, the first cached stream with the same
                // id has "favorites", and channel.categoryId is "7". The result is then "7", or
                // categoryKey if "7" is not in categories.
                var fallbackId = viewModel.channelCache.streamGroups.asSequence()
                    .flatMap { it }
                    .firstOrNull { it.streamId == channel.streamId }
                    ?.categoryId
                // Cached and channel ids that are empty, equal "favorites" or start with "folder_"
                // are skipped in turn, and the chain ends at categoryKey.
                if (fallbackId.isNullOrEmpty() || fallbackId == "favorites" || fallbackId.startsWith("folder_")) {
                    fallbackId = channel.categoryId
                    if (fallbackId.isNullOrEmpty() || fallbackId == "favorites" || fallbackId.startsWith("folder_")) {
                        fallbackId = categoryKey
                    }
                }
                fallbackId
            }
            // Only switch to a category that is actually present in the list
            if (!candidateId.isNullOrEmpty() && categories.any { it.categoryId == candidateId }) {
                candidateId
            } else {
                categoryKey
            }
        } else {
            categoryKey
        }

        // Virtual keys are never reported as a change, but their list is still reloaded below.
        if (!isVirtualCategory) {
            onCategoryChanged(resolvedCategoryId)
        }
        // Both flags are set before the coroutine starts, so they are already in place when
        // loadCategory begins.
        onLoadingChanged(true)
        onRefreshFinished(false)
        scope.launch {
            categoryController.loadCategory(
                resolvedCategoryId,
                showAll,
                streams,
                autoPlay,
                viewModel,
                selectedCategory,
                visibleChannels,
                isRefresh,
                pendingChannels
            )
        }
    }
}
