/*
 * Stores a recent item in a folder under the account id that accountIdProvider returns at call
 * time, using the caller's platformType as the stream type.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.model.RecentItem

class ToggleChannelInPremiumFolderUseCase(
    val dao: PremiumFolderDao,
    private val accountIdProvider: () -> String
) {
    suspend fun addToFolder(folderId: Long, recentItem: RecentItem, platformType: String) {
        // The provider is read on every call, so switching accounts between calls changes the
        // stored owner.
        val originalAccountId = accountIdProvider()

        // Id, name and poster are copied as they are; the next free position is read for
        // sortOrder before insertItem runs.
        dao.insertItem(
            PremiumFolderItemEntity(
                folderId = folderId,
                originalAccountId = originalAccountId,
                streamId = recentItem.id,
                streamType = platformType,
                customName = recentItem.name,
                posterUrl = recentItem.poster,
                sortOrder = dao.getNextFolderSortOrder(folderId)
            )
        )
    }
}
