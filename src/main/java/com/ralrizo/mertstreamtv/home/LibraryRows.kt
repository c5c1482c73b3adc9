/*
 * Groups the three home library lists with a `savedAt` stamp. Every field has a default, so
 * LibraryRows() is empty, with `isEmpty` true and `savedAt` 0.
 */
package com.ralrizo.mertstreamtv.home

/**
 * Anasayfa kütüphane satırları — üç satırın listeleri ([isEmpty] yalnız üçü
 * de boşsa true).
 *
 * `savedAt` kaydedilme zamanını taşır.
 */
data class LibraryRows(
    val newMovies: List<LibraryItem> = emptyList(),
    val newSeries: List<LibraryItem> = emptyList(),
    val popular: List<LibraryItem> = emptyList(),
    val savedAt: Long = 0L,
) {
    val isEmpty: Boolean get() = newMovies.isEmpty() && newSeries.isEmpty() && popular.isEmpty()
}
