/*
 * Runs one search for the current query and writes the outcome into the results and loading
 * states. Queries shorter than three characters clear results at once. Longer ones wait, then
 * search either the premium folders or SearchIndexManager's index, depending on the premium-only
 * setting. Index hits are stripped of hidden channels and of hidden live, VOD and series
 * categories, and a custom channel name replaces the stream's own name.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.premiumfolders.searchInPremiumFolders
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import com.ralrizo.mertstreamtv.utils.SearchIndexManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class SearchRunLoop(
    private val instant: Boolean,
    private val delayMode: Int,
    private val context: Context,
    private val query: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val results: MutableState<List<PreparedSearchItem>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, "ab" yields an empty list and no spinner.
        if (query.value.length < 3) {
            results.value = emptyList()
            loading.value = false
            return
        }
        // With instant set, loading is never raised here, though the finally block still resets
        // it.
        if (!instant) loading.value = true
        delay(250L)
        // The total wait is 250 ms, or 850 ms when delayMode is 0.
        if (delayMode == 0) delay(600L)

        try {
            if (PremiumOnlyMode.isPremiumOnlyModeEnabled(context)) {
                results.value = searchInPremiumFolders(context, query.value)
            } else {
                val raw = SearchIndexManager.search(query.value)
                val hiddenChannelIds = PrefsHelper.getHiddenChannelIds(context, null)
                val hiddenCategoryIds = PrefsHelper.getHiddenCategoryIds(context, "live", null) +
                        PrefsHelper.getHiddenCategoryIds(context, "vod", null) +
                        PrefsHelper.getHiddenCategoryIds(context, "series", null)
                val customNames = PrefsHelper.getCustomChannelNames(context, null)
                val filtered = raw.filter { item ->
                    val streamId = item.stream.streamId ?: item.stream.seriesId
                    streamId?.toString() !in hiddenChannelIds && item.stream.categoryId !in hiddenCategoryIds
                }
                results.value = filtered.map { item ->
                    val streamId = item.stream.streamId ?: item.stream.seriesId
                    // Custom names are looked up by the same stringified id that the
                    // hidden-channel check uses.
                    val customName = streamId?.toString()?.let { customNames[it] }
                    if (customName != null) {
                        // copy builds a new stream with only the name changed, so the indexed
                        // item's own stream object keeps its name.
                        item.copy(
                            stream = item.stream.copy(name = customName)
                        )
                    } else item
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and shown as an empty result list.
            Log.e("GlobalSearchScreen", "Arama başarısız", e)
            results.value = emptyList()
        } finally {
            // finally clears loading on every path after the length check, including failures, so
            // the spinner cannot stay on.
            loading.value = false
        }
    }
}
