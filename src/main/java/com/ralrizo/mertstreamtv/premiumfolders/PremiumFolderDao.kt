/*
 * Room data access for premium folders and their items. Flow queries emit lists ordered by the
 * stored position column, and suspend writes change names, types, positions or delete rows.
 * Transactional helpers rebuild all folders or rewrite positions as list indices, so callers pass
 * ids in the desired display order.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

// The default bodies are also reachable from Java through DefaultImpls (PremiumFolderQuery calls them).
@JvmDefaultWithCompatibility
@Dao
interface PremiumFolderDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertFolder(folder: PremiumFolderEntity): Long

    @androidx.room.Transaction
    suspend fun insertFolders(folders: List<PremiumFolderEntity>) {
        for (folder in folders) insertFolder(folder)
    }

    @androidx.room.Transaction
    suspend fun replaceAllFolders(folders: List<PremiumFolderWithItems>) {
        deleteAllFolders()
        for (folderWithItems in folders) {
            // The row id returned by the insert, not the folder's previous id, is written into
            // each copied item's folderId. Item ids are reset to 0 too.
            val newFolderId = insertFolder(folderWithItems.folder.copy(id = 0))
            val itemsWithNewFolderId = folderWithItems.items.map { item ->
                item.copy(id = 0, folderId = newFolderId)
            }
            // Folders with no items insert only the folder row.
            if (itemsWithNewFolderId.isNotEmpty()) {
                // Because insertItems uses IGNORE, any copied item that conflicts with an existing
                // row is dropped silently rather than failing the transaction.
                insertItems(itemsWithNewFolderId)
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertItem(item: PremiumFolderItemEntity): Long

    /**
     * IGNORE skips each conflicting row and still inserts the rest of the batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertItems(items: List<PremiumFolderItemEntity>)

    @androidx.room.Transaction
    suspend fun deleteItems(items: List<PremiumFolderItemEntity>) {
        for (item in items) deleteItem(item)
    }

    @androidx.room.Transaction
    suspend fun deleteFolders(folders: List<PremiumFolderEntity>) {
        for (folder in folders) deleteFolder(folder.id)
    }

    @Query("DELETE FROM premium_folders")
    suspend fun deleteAllFolders()

    @Query("UPDATE premium_folders SET folderName = :name WHERE id = :id")
    suspend fun renameFolder(id: Long, name: String)

    @Query("UPDATE premium_folders SET sortOrder = :position WHERE id = :id")
    suspend fun updateFolderPosition(id: Long, position: Int)

    @Query("DELETE FROM premium_folders WHERE id = :id")
    suspend fun deleteFolder(id: Long)

    @androidx.room.Transaction
    @Query("SELECT * FROM premium_folders ORDER BY sortOrder ASC, createdAt ASC")
    fun observeFolders(): Flow<List<PremiumFolderWithItems>>

    @androidx.room.Transaction
    @Query("SELECT * FROM premium_folders WHERE id = :folderId")
    fun observeItemsInFolder(folderId: Long): Flow<PremiumFolderWithItems?>

    @Delete
    suspend fun deleteItem(item: PremiumFolderItemEntity)

    @Query("DELETE FROM premium_folder_items WHERE folderId = :folderId AND originalAccountId = :originalAccountId AND streamId IN (:streamIds)")
    suspend fun replaceItems(folderId: Long, originalAccountId: String, streamIds: List<String>)

    @Query("DELETE FROM premium_folder_items WHERE originalAccountId = :accountId")
    suspend fun deleteItemsByAccount(accountId: String)

    @Query("DELETE FROM premium_folder_items WHERE folderId = :folderId AND streamId = :streamId AND originalAccountId = :originalAccountId")
    suspend fun deleteItemFromFolder(folderId: Long, streamId: String, originalAccountId: String)

    @Query("DELETE FROM premium_folder_items WHERE folderId = :folderId AND streamId = :streamId AND streamType = :streamType")
    suspend fun deleteItemFromFolderByType(folderId: Long, streamId: String, streamType: String)

    @Query("UPDATE premium_folder_items SET sortOrder = :position WHERE id = :itemId")
    suspend fun updateItemPosition(itemId: Long, position: Int)

    @androidx.room.Transaction
    suspend fun reorderFolders(folderIds: List<Long>) {
        // Each id gets its index as position, so ids [5, 2, 9] become positions 0, 1, 2.
        folderIds.forEachIndexed { index, id -> updateFolderPosition(id, index) }
    }

    @androidx.room.Transaction
    suspend fun reorderItems(itemIds: List<Long>) {
        itemIds.forEachIndexed { index, id -> updateItemPosition(id, index) }
    }

    @androidx.room.Transaction
    @Query("SELECT * FROM premium_folders ORDER BY sortOrder ASC, createdAt ASC")
    suspend fun getAllFoldersWithItems(): List<PremiumFolderWithItems>

    @Query("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM premium_folder_items WHERE folderId = :folderId")
    suspend fun getNextFolderSortOrder(folderId: Long): Int

    /** The folders that hold items of the account, read on the calling thread. */
    @Query("SELECT * FROM premium_folders WHERE id IN (SELECT folderId FROM premium_folder_items WHERE originalAccountId = :accountId)")
    fun getFoldersByAccountSync(accountId: String): List<PremiumFolderEntity>
}
