/*
 * Fills the EPG guide state holders from the server, dropping channels and categories that are
 * hidden or locked, and reports progress and failure through the loading and error states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the channels, categories and map shown by the EPG guide screen. */
suspend fun loadEpgGuide(
    serverUrl: String,
    username: String,
    context: android.content.Context,
    loadingState: MutableState<Boolean?>,
    errorState: MutableState<Boolean?>,
    password: String,
    channelsState: MutableState<List<LiveStream>>,
    categoriesState: MutableState<List<Category>>,
    categoryMapState: MutableState<Map<String, String>>,
    showLocalHintState: MutableState<Boolean>
) {
    // Loading is raised and the error flag cleared before any work, and the finally block always
    // lowers loading again.
    loadingState.value = true
    errorState.value = false
    try {
        val api = com.ralrizo.mertstreamtv.api.RetrofitClient.createApi(serverUrl, username)
        // Union of hidden live categories and, only while the lock is on and not bypassed, locked
        // ones.
        val hiddenIds =
            com.ralrizo.mertstreamtv.PrefsHelper.getHiddenCategoryIds(context, "live", null) +
                (if (com.ralrizo.mertstreamtv.PrefsHelper.isCategoryLockEnabled(context) && !com.ralrizo.mertstreamtv.PrefsHelper.isCategoryLockBypassed()) {
                    com.ralrizo.mertstreamtv.PrefsHelper.getLockedCategoryIds(context, "live", null)
                } else {
                    emptySet()
                })
        // Fetched on IO; distinctBy keeps the first channel per streamId, so ids 1, 2, 1 become 1,
        // 2, before hidden categories are removed.
        channelsState.value = withContext(Dispatchers.IO) {
            loadAllChannels(api, username, password)
        }.distinctBy { it.streamId }.filterNot { it.categoryId in hiddenIds }
        categoriesState.value = withContext(Dispatchers.IO) {
            loadCategories(api, username, password)
        }.filterNot { it.categoryId in hiddenIds }
        // The category map is stored without the hidden-category filter.
        categoryMapState.value = withContext(Dispatchers.IO) {
            loadCategoryMap(context, serverUrl, username, password)
        }
        // The hint shows only for a local M3U source with an empty category map and no EPG URL.
        showLocalHintState.value = categoryMapState.value.isEmpty() &&
            com.ralrizo.mertstreamtv.PrefsHelper.getEpgUrl(context).isBlank() &&
            api is com.ralrizo.mertstreamtv.api.LocalM3uXtreamApi
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // States written before the failing step keep their new values.
        errorState.value = true
    } finally {
        loadingState.value = false
    }
}
