/*
 * Copies the current index and title into the selected slots, first saving the old selection and
 * its title when the index changed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

private fun syncSelectedIndex(
    selectedIndexState: MutableState<Int?>,
    currentIndexState: MutableState<Int?>,
    indexState: MutableState<Int?>,
    titleState: MutableState<String?>,
    selectedTitleState: MutableState<String?>,
    sourceTitleState: MutableState<String?>
) {
    val previous = selectedIndexState.value
    // For example, selected 3 and current 5 saves 3, while a null or unchanged selection saves
    // nothing.
    if (previous != null && previous != currentIndexState.value) {
        // The index changed: keep the previous index and its title.
        indexState.value = previous
        // This is read before titleState is overwritten below, so it still holds the previous
        // index's title.
        val preservedTitle = titleState.value
        selectedTitleState.value = preservedTitle
    }
    selectedIndexState.value = currentIndexState.value
    titleState.value = sourceTitleState.value
}
