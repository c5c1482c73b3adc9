/*
 * Loads the item row for the selected category into UI state, first clearing the row and resetting
 * the selection. Special entries such as favorites, history, recently added, genre and premium
 * folders are not fetched here; they only end loading. Other categories reuse the view model's
 * cached row while its load time is within the TTL, and otherwise fetch on the IO dispatcher.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun categoryRowLoad(
    viewModel: DashboardViewModel,
    context: Context,
    serverUrl: String,
    username: String,
    password: String,
    type: String,
    categories: MutableState<List<Any>>,
    selectedIndex: MutableIntState,
    category: State<String>,
    loading: MutableState<Boolean>
) {
    categories.value = emptyList()
    selectedIndex.intValue = 0
    val selectedCategory = category.value
    // An empty key also counts as blocked, so no fetch runs before a category is chosen.
    val isBlockedCategory = selectedCategory.isEmpty() ||
        selectedCategory.contains("_favorites") ||
        selectedCategory.contains("_history") ||
        selectedCategory == "last_added_vod" ||
        selectedCategory == "last_added_series" ||
        selectedCategory == "genres_entry" ||
        selectedCategory == "genre_active" ||
        selectedCategory.startsWith("premium_dash_folder_")
    if (isBlockedCategory) {
        loading.value = false
        return
    }
    loading.value = true
    val categoryKey = category.value
    @Suppress("UNCHECKED_CAST") val cachedRow = viewModel.itemStates[categoryKey] as List<Any>?
    // A key that was never loaded falls back to time 0, so its cache always counts as stale.
    val loadedTime = viewModel.loadedKeys[categoryKey]?.second ?: 0L
    val isCacheFresh = System.currentTimeMillis() - loadedTime < viewModel.cacheTtlMillis
    val row = if (cachedRow == null || !isCacheFresh) {
        withContext(Dispatchers.IO) {
            loadCategoryRow(
                serverUrl = serverUrl,
                username = username,
                password = password,
                type = type,
                categoryId = categoryKey,
                context = context,
                prevRow = cachedRow,
                viewModel = viewModel
            )
        }
    } else {
        cachedRow
    }
    categories.value = row
    loading.value = false
}
