/*
 * Points the dashboard at a server, user and content type. It then either reuses the categories
 * the view model already holds or loads them on the IO dispatcher. Any change of credentials or
 * type resets view-model state first, so categories never carry over between sources. Under
 * premium-only mode, vod and series show an empty filtered list without loading.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun dashboardSourceUpdate(
    viewModel: DashboardViewModel,
    context: Context,
    serverUrl: String,
    username: String,
    password: String,
    type: String
) {
    // This check must run before the active fields are overwritten below, or it would always
    // compare equal.
    if (viewModel.activeSearch != serverUrl || viewModel.activeUser != username || viewModel.activePassword != password || viewModel.activeType != type) {
        viewModel.resetState()
    }
    viewModel.activeType = type
    viewModel.activeSearch = serverUrl
    viewModel.activeUser = username
    viewModel.activePassword = password
    val isSeriesType = type == "vod" || type == "series"
    if (isSeriesType && PremiumOnlyMode.isPremiumOnlyModeEnabled(context)) {
        viewModel.currentCategories = emptyList()
        viewModel.applyFiltersAndSorting(context, type, emptyList())
        return
    }
    // Persisted recently-added data is read only when the in-memory value is null, so an existing
    // value is kept.
    if (type == "vod" && viewModel.getVodRecentlyAdded() == null) {
        viewModel.vodRecentlyAdded.value =
            viewModel.getPersistedRecentlyAdded("vod", serverUrl, username)
    } else if (type == "series" && viewModel.getSeriesRecentlyAdded() == null) {
        viewModel.seriesRecentlyAdded.value =
            viewModel.getPersistedRecentlyAdded("series", serverUrl, username)
    }
    if (viewModel.currentCategories.isNotEmpty()) {
        viewModel.applyFiltersAndSorting(context, type, viewModel.currentCategories)
        viewModel.prefetchRecentlyAdded(context, serverUrl, username, password, type)
        // Example: a fetch 10 minutes ago with a 5 minute TTL gives needsRefresh true. Setting
        // prefetchDone before launching means later calls start no second silent refresh while the
        // flag stays true.
        val needsRefresh = System.currentTimeMillis() - viewModel.lastFetchTime > viewModel.cacheTtlMillis
        if (needsRefresh && !viewModel.prefetchDone) {
            viewModel.prefetchDone = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                loadCategories(context, viewModel, serverUrl, username, type, password)
            }
        }
    } else {
        viewModel.setLoading(true)
        viewModel.setCategories(emptyList())
        viewModel.itemStates.clear()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadCategories(context, viewModel, serverUrl, username, type, password)
        }
    }
}
