/*
 * Fills the channel-picker state for the selected source. An account source fetches live
 * categories over the network and selects the first one. The favorites and folder sources build
 * the channel list directly and have no categories. Every result is written into the caller's
 * MutableState holders, so observers recompose as each value changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems

suspend fun loadChannelSourceCategories(
    context: Context,
    recentItems: List<RecentItem>,
    channelSource: MutableState<MultiScreenChannelSource>,
    loading: MutableState<Boolean>,
    categories: MutableState<List<Category>>,
    selectedCategory: MutableState<Category?>,
    channelStreams: MutableState<List<LiveStream>>,
    searchActive: MutableState<Boolean>,
    premiumFolders: MutableState<List<PremiumFolderWithItems>>,
) {
    when (val source = channelSource.value) {
        is MultiScreenChannelSource.FromAccount -> {
            // Clears the previous results before the request, so channels from another source are
            // never shown while it runs.
            loading.value = true
            categories.value = emptyList()
            selectedCategory.value = null
            channelStreams.value = emptyList()

            try {
                val api = RetrofitClient.getApi(source.account.url.orEmpty(), source.account.user)
                val loadedCategories =
                    if (source.account.url == "demo") {
                        api.getLiveCategories("demo", "demo")
                    } else {
                        api.getLiveCategories(source.account.user, source.account.pass)
                    }

                // Category IDs the user has hidden for live content, read from preferences.
                val hiddenCategories = PrefsHelper.getHiddenCategoryIds(context, "live", null)
                // Categories without a name are left out as well
                val filteredCategories =
                    loadedCategories.filter {
                        // Drops catch-all entries and hidden ones. A category is removed if its ID
                        // is 0 or all, if its lower-cased name contains tüm kanallar, or if its ID
                        // is in the hidden set.
                        it.categoryId != "0" &&
                            it.categoryId != "all" &&
                            it.categoryName?.lowercase()?.contains("tüm kanallar") == false &&
                            !hiddenCategories.contains(it.categoryId)
                    }

                categories.value = filteredCategories
                // If filtering leaves nothing, selectedCategory stays null from the reset above.
                if (filteredCategories.isNotEmpty()) {
                    selectedCategory.value = filteredCategories.first()
                }
            } catch (exception: Exception) {
                // Failures are only printed. Categories stay empty and the selection stays null
                // from the earlier reset, and finally always clears loading.
                exception.printStackTrace()
            } finally {
                loading.value = false
            }
        }

        MultiScreenChannelSource.Favorites -> {
            loading.value = false
            categories.value = emptyList()
            selectedCategory.value = null
            searchActive.value = false
            // Builds favorites from recent items. An item whose id does not parse as an Int, such
            // as abc, is skipped by mapNotNull.
            channelStreams.value =
                recentItems.mapNotNull { recentItem ->
                    recentItem.id.toIntOrNull()?.let { streamId ->
                        LiveStream(streamId, name = recentItem.name, streamIcon = recentItem.poster)
                    }
                }
        }

        is MultiScreenChannelSource.Folder -> {
            loading.value = false
            categories.value = emptyList()
            selectedCategory.value = null
            searchActive.value = false
            // Looks up the folder by ID among the loaded premium folders. An unknown folder yields
            // an empty channel list.
            val folderItems = premiumFolders.value.firstOrNull { it.folder.id == source.folder.id }?.items.orEmpty()
            channelStreams.value =
                folderItems
                    .filter { it.streamType == "live" }
                    .mapNotNull { item ->
                        item.streamId.toIntOrNull()?.let { streamId ->
                            LiveStream(
                                streamId = streamId,
                                name = item.customName,
                                streamIcon = item.posterUrl,
                                ownerAccountId = item.originalAccountId,
                            )
                        }
                    }
        }
    }
}
