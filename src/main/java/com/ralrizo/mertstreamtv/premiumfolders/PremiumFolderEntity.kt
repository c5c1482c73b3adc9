/*
 * Room row for a premium folder, with getters that normalise its type and map it to the stream
 * type its items carry.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "premium_folders")
data class PremiumFolderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val folderName: String,
    val createdAt: Long = System.currentTimeMillis(),
    val sortOrder: Int = 0,
    @ColumnInfo(defaultValue = "live")
    val folderType: String = "live"
) {
    /**
     * A blank folderType reads as "live", so an empty string still yields live items.
     */
    val type: String
        get() = folderType?.takeIf { it.isNotBlank() } ?: "live"

    val itemStreamType: String
        get() = itemStreamTypeFor(type)

    /**
     * Example: "movie" becomes "vod", "series" stays "series", and any other value, "live"
     * included, becomes "live".
     */
    companion object {
        // Klasör türünü öğelerin akış türüne çevirir
        fun itemStreamTypeFor(folderType: String): String = when (folderType) {
            "movie" -> "vod"
            "series" -> "series"
            else -> "live"
        }
    }
}
