/*
 * Adds a channel from a given account to a folder as a new item whose type is always live. The
 * item's sortOrder is the next free position in the folder, and the item is then
 * passed to dao.insertItem.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.model.LiveStream

class ToggleAccountChannelInPremiumFolderUseCase(
    val dao: PremiumFolderDao
) {
    suspend fun addToFolder(folderId: Long, originalAccountId: String, liveStream: LiveStream) {
        // A channel without a stream id returns without touching the database.
        val streamId = liveStream.streamId ?: return
        dao.insertItem(
            PremiumFolderItemEntity(
                folderId = folderId,
                originalAccountId = originalAccountId,
                streamId = streamId.toString(),
                streamType = "live",
                customName = liveStream.name.orEmpty(),
                posterUrl = liveStream.streamIcon,
                sortOrder = dao.getNextFolderSortOrder(folderId)
            )
        )
    }
}
