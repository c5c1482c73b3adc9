/*
 * Resets category state when the category list switches between favorites mode and the server's
 * categories, and clears the loading flag in both cases.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun refreshCategoriesForSelection(
    showFavorites: Boolean,
    loading: MutableState<Boolean>,
    viewModel: LivePlayerViewModel,
    context: Context,
    server: String,
    username: String,
    password: String,
    selectedCategory: MutableState<String>
) {
    loading.value = false
    if (showFavorites) {
        viewModel.resetCategoryState()
        viewModel.applyLiveFilters(context)
        // Live filters are reapplied before the selection is forced to the fixed "favorites" id.
        selectedCategory.value = "favorites"
    } else {
        viewModel.fetchCategories(context, server, username, password)
        // A selection of "0" or empty becomes empty, which resolveSelectedCategory treats as no
        // valid choice, so it picks a fallback once categories exist.
        if (selectedCategory.value == "0" || selectedCategory.value.isEmpty()) {
            selectedCategory.value = ""
        }
    }
}
