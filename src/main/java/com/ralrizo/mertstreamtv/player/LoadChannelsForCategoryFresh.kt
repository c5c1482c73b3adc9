/*
 * Downloads the account's live streams to refresh the view model's shared "__all__" cache, then
 * merges stream metadata into the folder items, sorts and filters them on Dispatchers.Default, and
 * publishes the result as the category's streams. Any exception, from the network call onward, is
 * only printed, and setCategoryStreams is then skipped.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Application
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ağır işler Default dispatcher'da.
 */
private suspend fun loadChannelsForCategoryFresh(
    viewModel: LivePlayerViewModel,
    baseUrl: String,
    username: String,
    password: String,
    categoryKey: String,
    folderItems: List<PremiumFolderItemEntity>
) {
    try {
        val api = RetrofitClient.createApi(baseUrl, username)
        val xtreamStreams = api.getLiveStreams(username, password)
        
        // An empty response leaves whatever "__all__" list was cached before untouched instead of
        // wiping it.
        if (xtreamStreams.isNotEmpty()) {
            viewModel.categoryStreamsCache["__all__"] = xtreamStreams
        }
        
        val enriched = viewModel.mergeStreamMetadata(folderItems.map { item ->
            LiveStream(streamId = item.streamId.toIntOrNull(), categoryId = categoryKey, name = item.customName, streamIcon = item.posterUrl)
        })
        
        val finalList = withContext(Dispatchers.Default) {
            PrefsHelper.sortAndFilterChannels(viewModel.getApplication<Application>(), categoryKey, enriched, null)
        }
        
        viewModel.setCategoryStreams(categoryKey, finalList)
    } catch (e: Exception) {
        // Failures are swallowed here, so callers never see an error.
        e.printStackTrace()
    }
}

/**
 * Body of LivePlayerViewModel.loadChannelsForCategory. Favorites and folder_ ids are rebuilt from
 * preferences; other ids are served from categoryStreamsCache when loaded, else fetched from the
 * account that owns the category (a grouped id names it) and cached before they are shown.
 */
internal suspend fun loadChannelsForCategoryAsync(
    viewModel: LivePlayerViewModel,
    categoryId: String,
    url: String,
    user: String,
    pass: String,
    favorites: List<Int>
) {
    val app = viewModel.getApplication<Application>()
    if (categoryId == "favorites" || categoryId.startsWith("folder_")) {
        viewModel.applyRefreshLocalFilters(app, categoryId)
        viewModel.setCategoryLoading(false)
        return
    }
    if (!viewModel.isCategoryLoaded(categoryId)) {
        val grouped = LivePlayerViewModel.isGroupedCategoryId(categoryId)
        val group = if (grouped) viewModel.accountGroups.value.find { it.accountKey == LivePlayerViewModel.accountKeyOf(categoryId) } else null
        val realCategoryId = if (grouped) LivePlayerViewModel.realCategoryIdOf(categoryId) else categoryId
        val streams = try {
            val api = RetrofitClient.getApi(group?.accountUrl ?: url, group?.accountUser ?: user)
            api.getLiveStreams(group?.accountUser ?: user, group?.accountPass ?: pass, realCategoryId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("CategoryFetch", "getLiveStreams failed for $categoryId: ${e.message}")
            if (viewModel.activeCategoryId == categoryId) viewModel.setCategoryLoading(false)
            return
        }
        viewModel.categoryStreamsCache[categoryId] = viewModel.mergeStreamMetadata(streams)
        viewModel.loadedCategoryIds.add(categoryId)
    }
    if (viewModel.activeCategoryId == categoryId) viewModel.refreshCategoryFromCache(categoryId)
}
