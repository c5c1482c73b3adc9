/*
 * Pairs one folder with every item row whose folderId equals the folder's id, loaded by Room as a
 * relation.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.room.Embedded
import androidx.room.Relation

data class PremiumFolderWithItems(
    @Embedded val folder: PremiumFolderEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "folderId"
    )
    val items: List<PremiumFolderItemEntity>
) {
    /** Whether the folder list shows this folder's full panel; kept outside the stored columns. */
    var isExpanded by mutableStateOf(false)
}
