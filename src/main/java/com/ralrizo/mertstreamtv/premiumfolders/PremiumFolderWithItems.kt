/*
 * Pairs one folder with every item row whose folderId equals the folder's id, loaded by Room as a
 * relation.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.Embedded
import androidx.room.Relation

data class PremiumFolderWithItems(
    @Embedded val folder: PremiumFolderEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "folderId"
    )
    val items: List<PremiumFolderItemEntity>
)
