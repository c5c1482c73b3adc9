/*
 * Room row for one stream placed in a premium folder, linked to its folder by folderId and keeping
 * the source account, stream id, stream type and display name.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a parent folder cascades to these rows while foreign keys are on; the two indexes keep
 * filtering by folder or by source account from scanning the whole table.
 */
@Entity(
    tableName = "premium_folder_items",
    foreignKeys = [
        ForeignKey(
            entity = PremiumFolderEntity::class,
            parentColumns = ["id"],
            childColumns = ["folderId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["folderId"]), Index(value = ["originalAccountId"])]
)
/**
 * An id of 0 lets Room generate the key on insert; addedAt defaults to when the object was built,
 * not when it was inserted.
 */
data class PremiumFolderItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val folderId: Long,
    val originalAccountId: String,
    val streamId: String,
    val streamType: String,
    val customName: String,
    val posterUrl: String? = null,
    val addedAt: Long = System.currentTimeMillis(),
    val sortOrder: Int = 0,
    val containerExtension: String? = null
)
