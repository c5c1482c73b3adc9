/*
 * The side effects and the long-press action of one channel row (ChannelItemContent): the
 * next-page fetch near the end of the list, the EPG title load of the row's stream, and the
 * long press that hands the stream to the row's loader.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Appends the live category's page after [pageIndex] pages to [streamList]; skips while a load or refresh runs. */
internal suspend fun prefetchNextPage(
    context: Context,
    pageIndex: MutableIntState,
    isRefreshing: MutableState<Boolean>,
    isPaging: MutableState<Boolean>,
    streamList: SnapshotStateList<LiveStream>,
    password: String,
    username: String,
    categoryId: String,
    serverUrl: String
) {
    if (isRefreshing.value || isPaging.value) return
    isPaging.value = true
    try {
        val page = withContext(Dispatchers.IO) {
            fetchPage(serverUrl, username, "live", password, categoryId, PAGE_SIZE, pageIndex.intValue * PAGE_SIZE)
        }
        val known = streamList.mapNotNull { it.streamId }.toHashSet()
        streamList.addAll(PrefsHelper.prepareLiveStreams(context, categoryId, page, null).filter { it.streamId !in known })
        pageIndex.intValue++
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("ChannelList", "Error loading next page", e)
    } finally {
        isPaging.value = false
    }
}

/** Loads the current programme title of [stream] into [epgTitles] once, on [scope]. */
internal fun loadEpgForStream(
    stream: LiveStream,
    epgTitles: SnapshotStateMap<Int, String>,
    scope: CoroutineScope,
    serverUrl: String,
    username: String,
    password: String,
    context: Context
) {
    val streamId = stream.streamId ?: return
    if (epgTitles.containsKey(streamId)) return
    scope.launch { fetchEpgForChannel(serverUrl, username, password, streamId, context, epgTitles) }
}

/** Long press on a channel row: hands the stream and the context to the row's loader. */
internal class StreamLongClickAction(
    private val stream: LiveStream,
    private val epgLoader: kotlin.jvm.functions.Function2<*, *, *>,
    private val context: Context
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (epgLoader as (LiveStream, Context) -> Any?)(stream, context)
    }
}
