/*
 * When there are no accounts, it resets the view model's category state, reapplies the live
 * filters and selects "favorites". Otherwise it loads categories with the given credentials.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

suspend fun favoriteSelectTask(
    playerViewModel: LivePlayerViewModel,
    context: Context,
    serverUrl: String,
    username: String,
    password: String,
    selectedCategory: MutableState<String>,
) {
    if (playerViewModel.noAccounts.value) {
        playerViewModel.resetCategoryState()
        // Filters are applied before selectedCategory changes, so the category shown is set last.
        playerViewModel.applyLiveFilters(context)
        selectedCategory.value = "favorites"
    } else {
        playerViewModel.fetchCategories(
            context,
            serverUrl,
            username,
            password
        )
    }
}
