/*
 * When sync to the playing channel is on and the query is not empty, this reloads the channel list
 * for the search query. It reports the query through onSearch, loads live streams filtered by it
 * and resolves a category. It hands both to the view model and scrolls the list to the top.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun searchQueryEffect(
    syncToPlayingChannel: Boolean,
    onSearch: (String) -> Unit,
    context: android.content.Context,
    viewModel: LivePlayerViewModel,
    streams: List<LiveStream>,
    query: androidx.compose.runtime.MutableState<String>,
    username: String,
    password: String,
    server: String,
    listState: LazyListState,
    selectedStream: androidx.compose.runtime.MutableState<LiveStream?>,
    selectedStreamId: androidx.compose.runtime.MutableIntState
) {
    // Sync off or an empty query ends the call before onSearch or any loading runs.
    if (!syncToPlayingChannel) return
    if (query.value.isEmpty()) return
    onSearch(query.value)
    val allStreams = loadLiveStreams(context, query.value)
    val (categoryId, categoryName, kind) = resolveCategoryTriple(
        username,
        password,
        server,
        viewModel,
        query.value
    )
    viewModel.loadChannelsForCategory(categoryId, categoryName, kind, query.value, allStreams.mapNotNull { it.streamId })
    // A failed scroll must not stop the selection below
    runCatching { listState.scrollToItem(0) }.onFailure { if (it is CancellationException) throw it }
    // Only an empty selection is filled, and the match comes from the streams passed in, not from
    // the list just reloaded.
    if (selectedStream.value == null) {
        selectedStream.value = streams.find { it.streamId == selectedStreamId.intValue }
    }
}
