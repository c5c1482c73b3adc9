/*
 * Rebuilds the stream list for one filter key and stores it with setCategoryStreams. Favorites and
 * custom folders are built from saved preferences, while other keys reuse cached category streams.
 * Every branch runs processLocalFilters on Dispatchers.Default before storing.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LivePlayerViewModel.applyRefreshLocalFilters(context: Context, filterKey: String) {
    applyLiveFilters(context)
    if (filterKey == "favorites") {
        val hiddenFavIds = PrefsHelper.getHiddenFavorites(context)
        val favs = PrefsHelper.getFavorites(context)
            .filter { fav ->
                if (!PrefsHelper.isParentUnlocked() && hiddenFavIds.contains(fav.id)) return@filter false
                true
            }
            .map { fav ->
                LiveStream(fav.id.toIntOrNull(), null, null, fav.name, fav.poster, fav.poster)
            }
        // Favorites carry only an id, a name and a poster, so they pass through
        // mergeStreamMetadata before filtering; a non-numeric id becomes a null stream id.
        val enriched = mergeStreamMetadata(favs)
        val result = withContext(Dispatchers.Default) {
            PrefsHelper.sortAndFilterChannels(context, "favorites", enriched, null)
        }
        setCategoryStreams(filterKey, result)
    } else if (filterKey.startsWith("folder_")) {
        val folderId = filterKey.removePrefix("folder_")
        val folder = PrefsHelper.getCustomFolders(context).find { it.id == folderId }
        // An unknown folder id gives an empty list, which is still filtered and stored.
        val streams = folder?.items?.map { item ->
            LiveStream(item.id.toIntOrNull(), null, null, item.name, item.poster, item.poster)
        } ?: emptyList()
        val result = withContext(Dispatchers.Default) {
            PrefsHelper.sortAndFilterChannels(context, filterKey, streams, null)
        }
        setCategoryStreams(filterKey, result)
    } else {
        val categoryStreams = categoryStreamsCache[filterKey]
        // Keys with no cached streams leave the stored results unchanged.
        if (categoryStreams != null) {
            // A composite key is split into an account key and a category id, while a plain key is
            // itself the category id and has no account.
            val accountKey = if (LivePlayerViewModel.isGroupedCategoryId(filterKey)) LivePlayerViewModel.accountKeyOf(filterKey) else null
            val categoryId = if (LivePlayerViewModel.isGroupedCategoryId(filterKey)) LivePlayerViewModel.realCategoryIdOf(filterKey) else filterKey
            val result = withContext(Dispatchers.Default) {
                PrefsHelper.sortAndFilterChannels(context, categoryId, categoryStreams, accountKey)
            }
            setCategoryStreams(filterKey, result)
        }
    }
}
