/*
 * Builds the channel list for the category selected in favorites mode and hands it to the view
 * model. An account-scoped category id switches to that account's credentials, and every other id
 * uses the defaults. Custom folders, marked by the "folder_" prefix, and the "favorites" category
 * become LiveStream entries built from stored items of type live. All other categories pass an
 * empty list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun loadChannelsForSelection(
    isFavoritesMode: Boolean,
    viewModel: LivePlayerViewModel,
    selectedCategory: State<String>,
    context: Context,
    defaultServer: String,
    defaultUsername: String,
    defaultPassword: String,
    accountCategoryGroups: List<LivePlayerViewModel.AccountCategoryGroup>
) {
    // Outside favorites mode this function loads nothing.
    if (!isFavoritesMode) return
    val cat = selectedCategory.value
    // An empty category means nothing is selected yet.
    if (cat.isEmpty()) return

    // Use the credentials of the account this category belongs to, if any
    val targetAccount = if (LivePlayerViewModel.isGroupedCategoryId(cat)) {
        val accountKey = LivePlayerViewModel.accountKeyOf(cat)
        // If no group matches the key, targetAccount stays null and each credential falls back to
        // its default.
        accountCategoryGroups.find { it.accountKey == accountKey }
    } else {
        null
    }
    val server = targetAccount?.accountUrl ?: defaultServer
    val username = targetAccount?.accountUser ?: defaultUsername
    val password = targetAccount?.accountPass ?: defaultPassword

    // The folder id is the category without "folder_", so "folder_ab" looks up folder "ab". A
    // missing folder yields an empty list.
    val favsStreamsFromFolder = if (cat.startsWith("folder_")) {
        PrefsHelper.getCustomFolders(context)
            .find { it.id == cat.removePrefix("folder_") }
            ?.items?.filter { it.type == "live" }
            ?.map { item ->
                LiveStream(
                    streamId = item.id.toIntOrNull(),
                    name = item.name,
                    streamIcon = item.poster,
                    categoryId = cat
                )
            } ?: emptyList()
    } else if (cat == "favorites") {
        // Ids that are not numeric give a null streamId, and a favorite with no category of its
        // own is tagged "favorites".
        PrefsHelper.getFavorites(context)
            .filter { it.type == "live" }
            .map { fav ->
                LiveStream(
                    streamId = fav.id.toIntOrNull(),
                    name = fav.name,
                    streamIcon = fav.poster,
                    categoryId = fav.categoryId ?: "favorites"
                )
            }
    } else {
        emptyList()
    }
    // The resolved credentials, the category and the prebuilt list are passed together; the list
    // is empty for ordinary server categories.
    viewModel.loadChannelsForCategory(server, username, password, cat, favsStreamsFromFolder.mapNotNull { it.streamId })
}

/**
 * Shows [channels], built by the caller from stored favourites or a folder, as the list of
 * [categoryId] and makes it the active category, stopping any load still running; the folder and
 * list type only name where the list comes from.
 */
@Suppress("UNUSED_PARAMETER")
internal fun LivePlayerViewModel.loadChannelsForCategory(
    folderId: String,
    folderName: String,
    categoryId: String,
    listType: String,
    channels: List<LiveStream>
) {
    categoryLoadJob?.cancel()
    activeCategoryId = categoryId
    setCategoryStreams(categoryId, channels)
    setCategoryLoading(false)
}
