/*
 * Opens the live screen on the first channel of the first usable live category, in the user's
 * saved category order. The API and its categories are fetched on the IO dispatcher, hidden
 * categories are dropped, and the first channel of the chosen category is read. Its id, name, icon
 * and category id are written into the Compose state holders before navigating, so the live screen
 * can read them. An empty result or any exception other than cancellation calls showError
 * instead.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.MainActivityContent.Companion.getLiveRoute
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.withContext

suspend fun loadFirstLiveChannel(
    context: Context,
    navigate: (String, Boolean) -> Unit,
    showError: () -> Unit,
    selectedSourceType: MutableState<Triple<String, String, String>>,
    watchStreamId: MutableIntState,
    watchStreamName: MutableState<String>,
    watchStreamIcon: MutableState<String>,
    watchCategoryId: MutableState<String>
) {
    try {
        val apiLive = withContext(kotlinx.coroutines.Dispatchers.IO) { fetchApi(selectedSourceType) }
        val catLive = withContext(kotlinx.coroutines.Dispatchers.IO) { fetchCategories(apiLive, selectedSourceType) }
        val hiddenIds = PrefsHelper.getHiddenCategoryIds(context, "live")
        val orderedCats = PrefsHelper.sortCategories(context, "live", catLive)
        // Besides hidden ones, categories with id "0" or "all" are skipped, so a catch-all
        // category is never picked.
        val firstValidLiveCat = orderedCats.firstOrNull { cat -> !hiddenIds.contains(cat.categoryId) && cat.categoryId != "0" && cat.categoryId != "all" }
        
        var targetLiveStreamId = -1
        var targetLiveStreamName = ""
        var targetLiveStreamIcon: String? = null
        var channelFound = false
        
        if (firstValidLiveCat != null) {
            val strList = withContext(kotlinx.coroutines.Dispatchers.IO) { fetchFirstChannels(apiLive, firstValidLiveCat, selectedSourceType) }
            if (strList.isNotEmpty()) {
                val ch = strList[0]
                // A missing streamId becomes -1 and a missing name becomes an empty string.
                targetLiveStreamId = ch.streamId ?: -1
                targetLiveStreamName = ch.name ?: ""
                targetLiveStreamIcon = ch.streamIcon
                channelFound = true
            }
        }
        
        // The watch state is written only when a channel was found, so on error the earlier values
        // stay as they were.
        if (channelFound && firstValidLiveCat != null) {
            watchStreamId.intValue = targetLiveStreamId
            watchStreamName.value = targetLiveStreamName
            watchStreamIcon.value = targetLiveStreamIcon ?: ""
            watchCategoryId.value = firstValidLiveCat.categoryId
            
            val routeStr = getLiveRoute(context)
            navigate(routeStr, false)
        } else {
            showError()
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (_: Exception) {
        // A failure in either fetch, or in reading the preferences, ends the same way as finding
        // no channel.
        showError()
    }
}

/** The Xtream API of the account in the server state (url, user, password). */
fun fetchApi(selectedSourceType: MutableState<Triple<String, String, String>>): XtreamApi =
    RetrofitClient.createApi(selectedSourceType.value.first, selectedSourceType.value.second)

/** The live categories of that account. */
suspend fun fetchCategories(api: XtreamApi, selectedSourceType: MutableState<Triple<String, String, String>>): List<Category> =
    api.getLiveCategories(selectedSourceType.value.second, selectedSourceType.value.third)

/** The first channel of the category, as a list of at most one. */
suspend fun fetchFirstChannels(api: XtreamApi, category: Category, selectedSourceType: MutableState<Triple<String, String, String>>): List<LiveStream> =
    api.getLiveStreams(selectedSourceType.value.second, selectedSourceType.value.third, category.categoryId, 1, 0)
