/*
 * Maps a list position to a content type, and the result is null for every folder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.CustomFolder

/**
 * Verilen indeks için contentType'ı döndüren wrapper lambda'dır.
 */
internal class IndexedContentType(
    private val items: List<CustomFolder>
) : (Int) -> Any? {

    /**
     * Reading items[index] still throws for an out-of-range index, even though the value is
     * discarded.
     */
    override fun invoke(index: Int): Any? {
        // 1. Öğeyi al
        items[index]

        // 2. contentType verilmediği için null döndür

        return null
    }
}
