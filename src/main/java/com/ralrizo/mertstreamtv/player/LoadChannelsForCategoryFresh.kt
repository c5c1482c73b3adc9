/*
 * Downloads the account's live streams to refresh the view model's shared "__all__" cache, then
 * merges stream metadata into the folder items, sorts and filters them on Dispatchers.Default, and
 * publishes the result as the category's streams. Any exception, from the network call onward, is
 * only printed, and setCategoryStreams is then skipped.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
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
        val xtreamStreams = api.fetchLiveStreams(username, password)
        
        // An empty response leaves whatever "__all__" list was cached before untouched instead of
        // wiping it.
        if (xtreamStreams.isNotEmpty()) {
            viewModel.categoryStreamsCache["__all__"] = xtreamStreams
        }
        
        val enriched = viewModel.mergeStreamMetadata(folderItems)
        
        val finalList = withContext(Dispatchers.Default) {
            PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, enriched, null)
        }
        
        viewModel.setCategoryStreams(categoryKey, finalList)
    } catch (e: Exception) {
        // Failures are swallowed here, so callers never see an error.
        e.printStackTrace()
    }
}
