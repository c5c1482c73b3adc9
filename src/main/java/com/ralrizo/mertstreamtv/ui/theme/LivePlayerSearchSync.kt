/*
 * Copies non-empty text into the search state. Empty input leaves the current query untouched, so
 * it cannot clear the search.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

/** Yeni metin boş değilse arama metnini güncelle. */
internal suspend fun syncSearchText(
    newText: String,
    textState: MutableState<CharSequence>
) {
    if (newText.isNotEmpty()) textState.value = newText
}
