/*
 * Builds a callback that searches all content types for an actor name. isEditorsTestModeActive is
 * captured once when the callback is built, and while it is true, clicks do nothing.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

// Searches for the clicked actor unless the flag disables it.
internal fun buildOnActorClick(
    onNavigate: (String, Boolean) -> Unit,
    searchState: MutableState<String>,
    selectedTypeState: MutableState<String?>,
    selectedCategoryState: MutableState<List<Any>>,
    isEditorsTestModeActive: Boolean
): (String) -> Unit {
    return { actorName ->
        if (!isEditorsTestModeActive) {
            MainActivityContent.applySearch(onNavigate, searchState, selectedTypeState, selectedCategoryState, actorName, null)
        }
    }
}
