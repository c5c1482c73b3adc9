/*
 * Renders one cell of a live-stream grid as a card, wiring its focus, click and selection actions
 * and starting the next page load near the end of the list. The class holds state shared across
 * the grid, such as the focused index, loading flags, search text, loaded streams and page
 * counter. Its invoke extension is called from a lazy grid's item scope once per index. Paging
 * goes through loadPage, which receives that state and the connection parameters.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope

/**
 * streams supplies the cell for each index, while allStreams sets the paging threshold, so the two
 * lists may differ in size.
 */
internal class ContentGridItem(
    private val streams: List<LiveStream>,
    private val allStreams: List<LiveStream>,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val categoryId: String,
    private val sortOrder: String,
    private val context: Context,
    private val focusRequesters: List<FocusRequester>,
    private val gridState: LazyGridState,
    private val focusedIndex: MutableState<Int>,
    private val onStreamSelected: (LiveStream, String, String, String, String) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val hasMorePages: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val loadedStreams: SnapshotStateList<LiveStream>,
    private val currentPage: MutableIntState
) {
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        // index must be within streams; an out-of-range index throws here.
        val stream = streams[index]

        // Pagination: load the next page when the item six from the end is composed
        val loadThreshold = (allStreams.size - 6).coerceAtLeast(0)
        // The threshold is measured on allStreams: 40 streams gives 34, and fewer than six gives
        // 0, so the first cell triggers it. The load starts only while no load is running and the
        // search query is empty.
        if (index == loadThreshold && !isLoading.value && !hasMorePages.value && searchQuery.value.isEmpty()) {
            // Remembered on the connection and sort parameters, so recompositions reuse one lambda
            // until those change.
            val loadNextPage: suspend CoroutineScope.() -> Unit =
                remember(baseUrl, username, password, categoryId, sortOrder, context) {
                    {
                        loadPage(
                            password, context, sortOrder, loadedStreams,
                            isLoading, hasMorePages, baseUrl, username, categoryId, currentPage
                        )
                    }
                }
            // Keyed on allStreams.size, so the effect restarts once the list size changes rather
            // than on every recomposition of this cell.
            LaunchedEffect(allStreams.size, loadNextPage)
        }

        // Focus Management
        val requester = focusRequesters.getOrNull(index) ?: FocusRequester()
        // Indexes past focusRequesters get a fresh requester that no other code holds, so those
        // cells can't be focused by request.
        val focusModifier = Modifier.focusRequester(requester)

        // Callbacks
        val onClick = remember(password, stream, context) {
            // Remembered per stream, so the card does not get a new lambda on each recomposition.
            playStreamAction(password, stream, context)
        }

        val onSelect = remember(password, stream, onStreamSelected) {
            streamSelectionAction(password, stream, onStreamSelected)
        }

        // The empty handler and false fill two card parameters left unset here, and gridState,
        // index and focusedIndex let the card relate its focus to the grid.
        ContentNetflixCard(
            stream,
            focusModifier,
            {},
            onClick,
            gridState,
            index,
            focusedIndex,
            false,
            onSelect
        )
    }
}
