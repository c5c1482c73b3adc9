/*
 * Renders one channel row and starts the per-row side effects: a next-page fetch when the row is
 * near the end of the loaded list, and an EPG title load for the row's stream. The row reads
 * shared Compose state (loaded ids, EPG titles, refresh, paging and search flags, page index) and
 * passes the same state objects on to the loaders, so their writes recompose this row. Click and
 * long-click actions are cached per stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Content of one channel row in the list; also requests the next page near the end of the list.
internal class ChannelItemContent(
    private val channels: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val streams: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val serverUrl: String,
    private val username: String,
    private val categoryId: String,
    private val password: String,
    private val context: android.content.Context,
    private val loadedStreamIds: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    private val epgTitles: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val epgLoader: kotlin.jvm.functions.Function2<*, *, *>,
    private val isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    private val isPaging: androidx.compose.runtime.MutableState<Boolean>,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val streamList: androidx.compose.runtime.snapshots.SnapshotStateList<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val pageIndex: androidx.compose.runtime.MutableIntState
) {
    /**
     * Called once per list item with its index into channels; the paging check compares that index
     * against streams.size.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The index must be within channels, since get throws otherwise.
        val stream = channels[index]

        // Sonsuz scroll tetikleyicisi
        if (index >= streams.size - 20 && !isRefreshing.value && !isPaging.value && searchQuery.value.isEmpty()) {
            // Keyed on streams.size, so each appended page lets rows in the new last twenty start
            // one more fetch. For example, with 100 streams every row at index 80 or above
            // qualifies. If the guarding condition is false on recomposition, the effect leaves
            // the composition and its coroutine is cancelled.
            androidx.compose.runtime.LaunchedEffect(streams.size) {
                prefetchNextPage(
                    context = context,
                    pageIndex = pageIndex,
                    isRefreshing = isRefreshing,
                    isPaging = isPaging,
                    streamList = streamList,
                    password = password,
                    username = username,
                    categoryId = categoryId,
                    serverUrl = serverUrl
                )
            }
        }

        // Stream ids are stored as strings in loadedStreamIds, so the Int id is converted before
        // the lookup.
        val isLoaded = stream.streamId.toString() in loadedStreamIds
        // Until an entry for this stream exists, the localized "not available" text is shown; a
        // later write to epgTitles recomposes the row with the real title.
        val epgTitle = epgTitles[stream.streamId] ?: AppStrings.getLocalizedString(context, R.string.epg_not_available)

        // Runs once per stream id while this row stays composed, and runs again if the row at this
        // index starts showing a different stream.
        androidx.compose.runtime.LaunchedEffect(stream.streamId) {
            loadEpgForStream(
                stream = stream,
                epgTitles = epgTitles,
                scope = scope,
                serverUrl = serverUrl,
                username = username,
                password = password,
                context = context
            )
        }

        // isLoaded is a key, so the action is rebuilt whenever the loaded flag changes and never
        // holds an outdated value.
        val onClick = remember(stream, context, isLoaded) {
            StreamSelectAction(
                stream = stream,
                context = context,
                isLoaded = isLoaded,
                loadedStreamIds = loadedStreamIds
            )
        }

        val onLongClick = remember(stream, epgLoader, context) {
            StreamLongClickAction(
                stream = stream,
                epgLoader = epgLoader,
                context = context
            )
        }

        // The row receives only plain values and the two cached actions, not the shared state.
        com.ralrizo.mertstreamtv.ui.theme.ChannelRow(
            stream = stream,
            isFavorite = isLoaded,
            channelSubtitle = epgTitle,
            onFavClick = onClick,
            onClick = onLongClick
        )
    }
}
