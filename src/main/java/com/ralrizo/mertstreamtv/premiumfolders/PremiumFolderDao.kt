/*
 * Room data access for premium folders and their items. Flow queries emit lists ordered by the
 * stored position column, and suspend writes change names, types, positions or delete rows.
 * Transactional helpers rebuild all folders or rewrite positions as list indices, so callers pass
 * ids in the desired display order.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PremiumFolderDao {

    @Query("SELECT * FROM premium_folders WHERE id = :id")
    suspend fun getFolderWithItems(id: Long): PremiumFolderWithItems?

    @Query("DELETE FROM premium_folders")
    suspend fun deleteAllFolders()

    @Query("SELECT * FROM premium_folders ORDER BY position ASC")
    fun observeFolders(): Flow<List<PremiumFolderWithItems>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolder(folder: PremiumFolderEntity): Long

    @androidx.room.Transaction
    suspend fun replaceAllFolders(folders: List<PremiumFolderWithItems>) {
        deleteAllFolders()
        for (folderWithItems in folders) {
            // The row id returned by the insert, not the folder's previous id, is written into
            // each copied item's folderId. Item ids are reset to 0 too.
            val newFolderId = insertFolder(folderWithItems.folder.copy(id = 0, type = folderWithItems.folder.type))
            val itemsWithNewFolderId = folderWithItems.items.map { item ->
                item.copy(id = 0, folderId = newFolderId)
            }
            // Folders with no items insert only the folder row.
            if (itemsWithNewFolderId.isNotEmpty()) {
                // Because insertItems uses IGNORE, any copied item that conflicts with an existing
                // row is dropped silently rather than failing the transaction.
                insertItems(ArrayList(itemsWithNewFolderId))
            }
        }
    }

    @Query("DELETE FROM premium_folder_items")
    suspend fun deleteAllItems()

    @Update
    suspend fun updateItem(item: PremiumFolderItemEntity)

    @Query("DELETE FROM premium_folders WHERE id = :id")
    suspend fun deleteFolder(id: Long)

    @Query("UPDATE premium_folders SET name = :name, type = :type WHERE id = :id")
    suspend fun updateFolder(id: Long, name: String, type: String)

    @Query("UPDATE premium_folders SET position = :position WHERE id = :id")
    suspend fun updateFolderPosition(id: Long, position: Int)

    @Query("UPDATE premium_folder_items SET position = :position WHERE id = :id")
    suspend fun updateItemPosition(id: Long, position: Int)

    @androidx.room.Transaction
    suspend fun reorderFolders(folderIds: ArrayList<Long>) {
        // Each id gets its index as position, so ids [5, 2, 9] become positions 0, 1, 2. Folders
        // left out of the list keep their old position, which may then clash with the new ones.
        folderIds.forEachIndexed { index, id -> updateFolderPosition(id, index) }
    }

    @androidx.room.Transaction
    suspend fun reorderItems(itemIds: List<Long>) {
        itemIds.forEachIndexed { index, id -> updateItemPosition(id, index) }
    }

    @Query("SELECT * FROM premium_folders WHERE name = :name LIMIT 1")
    suspend fun findFolderByName(name: String): PremiumFolderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: PremiumFolderItemEntity): Long

    /**
     * IGNORE skips each conflicting row and still inserts the rest of the batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertItems(items: ArrayList<PremiumFolderItemEntity>)

    @Query("SELECT * FROM premium_folder_items WHERE folderId = :folderId ORDER BY position ASC")
    fun observeItemsInFolder(folderId: Long): Flow<List<PremiumFolderItemEntity>>

    @Query("DELETE FROM premium_folder_items WHERE folderId = :folderId AND contentType = :type")
    suspend fun deleteItemsByType(folderId: Long, type: String)

    /**
     * Runs the same update as updateFolder.
     */
    @Query("UPDATE premium_folders SET name = :name, type = :type WHERE id = :id")
    suspend fun renameFolder(id: Long, name: String, type: String)

    /**
     * A row is removed only if it matches the folder, the content type and one of the ids. An id
     * from another folder or type is left untouched, and an empty id list deletes nothing.
     */
    @Query("DELETE FROM premium_folder_items WHERE folderId = :folderId AND contentType = :type AND id IN (:itemIds)")
    suspend fun deleteItems(folderId: Long, type: String, itemIds: ArrayList<Long>)
}
