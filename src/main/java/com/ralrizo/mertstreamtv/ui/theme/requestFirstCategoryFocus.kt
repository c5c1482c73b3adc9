/*
 * Moves focus to the first category after a 150 ms wait. This happens only when the sidebar is
 * visible and its filtered list is non-empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestFirstCategoryFocus(
    isCategorySidebarVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    filteredSidebarCategoriesState: androidx.compose.runtime.MutableState<List<*>>,
    categoryFocusRequesters: List<FocusRequester>,
) {
    if (!isCategorySidebarVisibleState.value || filteredSidebarCategoriesState.value.isEmpty()) {
        return
    }
    kotlinx.coroutines.delay(150L)
    try {
        // Any failure, including an empty requester list, is swallowed, and focus stays where it
        // was.
        categoryFocusRequesters[0].requestFocus()
    } catch (_: Throwable) {
    }
}
