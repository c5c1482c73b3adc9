/*
 * Holds one library entry for the home rows. `toRecent()` copies all five fields one-to-one, so
 * the same entry can be shown in rows that expect RecentItem.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Kütüphane satırlarında gösterilen tek içerik.
 *
 * `toRecent()` öğeyi [RecentItem] bekleyen satırlarda kullanmak için dönüştürür.
 */
data class LibraryItem(
    val id: String,
    val name: String,
    val poster: String,
    val type: String,
    val categoryId: String?,
) {
    fun toRecent(): RecentItem = RecentItem(
        id = id, name = name, poster = poster, type = type, categoryId = categoryId,
    )
}
