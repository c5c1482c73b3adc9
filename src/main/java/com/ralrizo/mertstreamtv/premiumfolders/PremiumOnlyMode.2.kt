/*
 * Matches a query against the custom names of saved folder items, ignoring case, on the IO
 * dispatcher, and turns each hit into a PreparedSearchItem. Folders are visited in the order the
 * DAO returns them and items within each folder by sortOrder, so results keep that order. Each hit
 * is wrapped in a LiveStream tagged with its folder id and carries the credentials of the account
 * found by originalAccountId.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches ONLY Premium Folder items by their custom name. Local DB, no network.
 */
suspend fun searchInPremiumFolders(context: Context, query: String): List<PreparedSearchItem> = withContext(Dispatchers.IO) {
    val lowerQuery = query.trim().lowercase(Locale.ROOT)
    // A blank or whitespace-only query returns an empty list before the database is opened.
    if (lowerQuery.isEmpty()) return@withContext emptyList()

    val dao = PremiumFolderDatabase.getInstance(context).premiumFolderDao()
    val folders = dao.getAllFoldersWithItems()
    val accountRepository = AccountRepository(context)
    val results = mutableListOf<PreparedSearchItem>()

    for (folderWithItems in folders) {
        val sortedItems = folderWithItems.items.sortedBy { it.sortOrder }
        for (item in sortedItems) {
            if (!item.customName.lowercase(Locale.ROOT).contains(lowerQuery)) continue
            val account = accountRepository.findByKey(item.originalAccountId)
            val itemNumericId = item.streamId.toIntOrNull()
            // Any value other than vod or series is treated as live.
            val streamType = when (item.streamType) {
                "vod" -> "vod"
                "series" -> "series"
                else -> "live"
            }
            // A series id goes into the second slot and every other id into the first; a
            // non-numeric streamId leaves both null.
            val liveStream = LiveStream(
                if (streamType != "series") itemNumericId else null,
                if (streamType == "series") itemNumericId else null,
                "premium_folder_${folderWithItems.folder.id}",
                item.customName,
                item.posterUrl,
                item.posterUrl,
                containerExtension = item.containerExtension ?: "mp4",
                ownerAccountId = item.originalAccountId,
            )
            // The label falls back to the account user when the name is blank; every account field
            // is null when no account matches.
            results.add(
                PreparedSearchItem(
                    liveStream,
                    streamType,
                    folderWithItems.folder.folderName,
                    item.customName.lowercase(Locale.ROOT),
                    "",
                    account?.name?.takeIf { it.isNotBlank() } ?: account?.user,
                    account?.url,
                    account?.user,
                    account?.pass
                )
            )
        }
    }
    return@withContext results
}
