/*
 * Composes one live-channel cell of a lazy grid and starts paging as the user nears the end of the
 * list. It reads the stream at the given index, attaches a focus requester, and wraps the stream
 * in focus and select actions for LiveChannelRowCard. The shared loading, error and search states
 * decide whether NextPageLoader runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.model.LiveStream

internal class IndexedGridItemContent(
    private val streams: List<LiveStream>,
    private val filteredStreams: List<LiveStream>,
    private val query1: String,
    private val query2: String,
    private val query3: String,
    private val query4: String,
    private val query5: String?,
    private val context: Context,
    private val requesters: List<FocusRequester>,
    private val onItemSelected: (LiveStream, Any?, Any?, Any?, Any?) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val searchState: MutableState<String>,
    private val loadedPages: SnapshotStateList<LiveStream>,
    private val pageCountState: MutableIntState,
    private val focusedItemState: MutableState<LiveStream?>,
    private val selectedItemState: MutableState<LiveStream?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val stream = streams[index]
        // The threshold is floored at zero. For example, 40 filtered streams give index 34, while
        // 4 give 0, so the first cell triggers paging.
        val infConfigureThreshold = (filteredStreams.size - 6).coerceAtLeast(0)
        
        // Request the next page once the item six from the end is composed
        if (index == infConfigureThreshold && !loadingState.value && !errorState.value && searchState.value.isEmpty()) {
            // The effect is keyed on filteredStreams.size, so it runs once per list length. When a
            // page grows the list, the threshold moves forward. Nothing loads while a load is
            // running, after an error, or while the search text is non-empty.
            LaunchedEffect(filteredStreams.size) {
                NextPageLoader(query3, context, query5, loadedPages, loadingState, errorState, query1, query2, query4, pageCountState)
            }
        }
        
        // An index beyond the requesters list gets a fresh FocusRequester that is not remembered.
        // No other code holds it, so that cell cannot be focused programmatically.
        val focusRequester = if (index in requesters.indices) requesters[index] else FocusRequester()
        val modifier = Modifier.focusRequester(focusRequester)
        val onFocusedLambda = StreamFocusAction(stream, focusedItemState, selectedItemState)
        val onSelectedLambda = StreamSelectAction(stream, onItemSelected)
        
        // The card receives the focus and select actions already bound to this stream, so it never
        // needs the index.
        LiveChannelRowCard(stream, modifier, onFocusedLambda, onSelectedLambda)
    }
}
