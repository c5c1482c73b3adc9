/*
 * Turns an (index, folder) callback into a function of the index alone, so code that only hands
 * out positions still reaches the folder at that position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.CustomFolder

/**
 * Verilen indeks için öğeyi alıp itemContent lambda'sını (indeks, öğe) ile çağıran ve sonucunu döndüren wrapper lambda'dır.
 */
internal class IndexedItemContent(
    // Lambda: indeks (Int) ve öğeyi (CustomFolder) alır, bir değer döndürür
    private val itemContent: (index: Int, item: CustomFolder) -> Any,
    private val folders: List<CustomFolder>
) : (Int) -> Any {

    /**
     * An index outside folders throws IndexOutOfBoundsException before itemContent is called.
     */
    override fun invoke(index: Int): Any {
        // İndeksteki öğeyi al
        val folder = folders[index]

        // Dışarıdan gelen itemContent lambda'sını bu öğe ile invoke et
        return itemContent(
            index,
            folder
        )
    }
}
