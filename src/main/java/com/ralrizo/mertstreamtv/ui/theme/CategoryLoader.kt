/*
 * Reloads the category list for the selected tab into shared Compose state. It clears the previous
 * results, reads the tab's saved category sets and fetches raw categories off the main thread via
 * CategoryRawLoader. It then lets PrefsHelper auto-hide adult categories, applies user-set names
 * and stores the saved sort as the visible list. The loading flag covers the whole run and is
 * reset in finally whether the fetch succeeds or throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryLoader(
    private val context: Context,
    private val tabKeys: List<String>,
    private val isLoading: MutableState<Boolean>,
    private val categoriesState: MutableState<List<com.ralrizo.mertstreamtv.model.Category>?>,
    private val liveStreamsState: MutableState<List<LiveStream>?>,
    private val seriesState: MutableState<List<LiveStream>?>,
    private val tabIndex: MutableIntState,
    private val categoryOrder: MutableState<Set<String>>,
    private val hiddenCategoryIds: MutableState<Set<String>>,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val visibleCategories: MutableState<List<com.ralrizo.mertstreamtv.model.Category>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing the old lists first keeps the previous tab's data from showing while the new
        // fetch runs.
        isLoading.value = true
        categoriesState.value = null
        liveStreamsState.value = null
        seriesState.value = null
        // These preference-backed sets are filled before the network call, so they hold this tab's
        // values even if the fetch fails.
        categoryOrder.value =
            PrefsHelper.getHiddenCategoryIds(context, tabKeys[tabIndex.intValue], null)
        hiddenCategoryIds.value = PrefsHelper.getLockedIdsForProfile(context, tabKeys[tabIndex.intValue], null)
        try {
            // Only the network call moves to Dispatchers.IO; the state writes below run back on
            // the caller's context.
            val cats = withContext(Dispatchers.IO) { CategoryRawLoader(baseUrl, username, password, tabIndex).invoke(scope) }
            PrefsHelper.autoHideAdultCategories(context, tabKeys[tabIndex.intValue], cats)
            val customNames = PrefsHelper.getCustomCategoryNames(context)
            val renamedCats = cats.map { cat ->
                val customName = customNames[cat.categoryId]
                // Custom names are keyed by categoryId; only matching categories are copied with
                // the new name, the rest pass through unchanged.
                if (customName != null) cat.copy(categoryName = customName) else cat
            }
            visibleCategories.value = PrefsHelper.sortCategories(context, tabKeys[tabIndex.intValue], renamedCats, null)
            categoryOrder.value =
                PrefsHelper.getHiddenCategoryIds(context, tabKeys[tabIndex.intValue], null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isLoading.value = false
        }
    }
}
