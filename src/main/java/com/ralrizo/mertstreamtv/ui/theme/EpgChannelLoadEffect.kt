/*
 * After a short pause, builds a local channel list for the selected category and passes it, with
 * url, user and pass, to loadChannelsForCategory. It then logs the elapsed time, which does not
 * include the pause.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

suspend fun runEpgChannelLoadEffect(
    context: Context,
    viewModel: LivePlayerViewModel,
    url: String,
    user: String,
    pass: String,
    selectedCategory: State<String>
) {
    // If the surrounding coroutine is cancelled during this 120 ms delay, nothing below runs.
    delay(120)
    val t = System.currentTimeMillis()
    val cacheList = when {
        selectedCategory.value == "favorites" -> {
            // Only saved favorites of type "live" are kept. An id that is not an integer becomes a
            // null streamId, and a missing categoryId falls back to "favorites".
            PrefsHelper.getFavorites(context).filter { it.type == "live" }.map {
                LiveStream(
                    streamId = it.id.toIntOrNull(),
                    name = it.name,
                    streamIcon = it.poster,
                    categoryId = it.categoryId ?: "favorites"
                )
            }
        }
        selectedCategory.value.startsWith("folder_") -> {
            val customId = selectedCategory.value.removePrefix("folder_")
            // An unknown folder id yields an empty list, and categories other than favorites and
            // folders also pass an empty list.
            PrefsHelper.getCustomFolders(context).find { it.id == customId }?.items?.filter { it.type == "live" }?.map {
                LiveStream(
                    streamId = it.id.toIntOrNull(),
                    name = it.name,
                    streamIcon = it.poster,
                    categoryId = selectedCategory.value
                )
            } ?: emptyList()
        }
        else -> emptyList()
    }
    viewModel.loadChannelsForCategory(url, user, pass, selectedCategory.value, cacheList.mapNotNull { it.streamId })
    Log.d("PerfTrace", "LaunchedEffect(selectedCategoryId, url, user, pass) took ${System.currentTimeMillis() - t}ms")
}
