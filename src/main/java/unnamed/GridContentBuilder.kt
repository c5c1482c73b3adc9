/*
 * The cells of ContentGridScreen5's grid, one per item. Live channels are rows
 * (LiveChannelRowCard) and other items poster cards (ContentNetflixCard); OK hands the item, its id,
 * name, image and the content type to onItemClick. In the live grid a long press selects the
 * channel and opens the item dialog. It is handed no server or sign-in to fetch more with, so it
 * shows the items it is given and pages nothing in.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.ContentNetflixCard
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRowCard
import com.ralrizo.mertstreamtv.ui.theme.toRecentItem

class GridContentBuilder private constructor(
    val items: List<Any>,
    val categoryId: String,
    val searchQuery: String,
    val sortOrder: String,
    val contentType: String,
    val filterKey: String,
    val context: Context,
    val selectedIds: List<Any>,
    val gridState: LazyGridState?,
    val gridLayoutState: MutableState<Boolean>?,
    val onItemClick: (Any, String, String, String?, String) -> Unit,
    val sortState: MutableState<String>,
    val loadingState: MutableState<Boolean>,
    val layoutState: MutableState<Boolean>,
    val recentItems: SnapshotStateList<Any>,
    val columnCount: MutableIntState,
    val selectedItemState: MutableState<RecentItem?>?,
    val showDialogState: MutableState<Boolean>?
) : (LazyGridScope) -> Unit {

    /** The live grid: channel rows, a long press opens the item dialog. */
    constructor(
        items: List<Any>, categoryId: String, searchQuery: String, sortOrder: String, contentType: String,
        filterKey: String, context: Context, selectedIds: List<Any>,
        onItemClick: (Any, String, String, String?, String) -> Unit, sortState: MutableState<String>,
        loadingState: MutableState<Boolean>, layoutState: MutableState<Boolean>, recentItems: SnapshotStateList<Any>,
        columnCount: MutableIntState, selectedItemState: MutableState<RecentItem?>, showDialogState: MutableState<Boolean>
    ) : this(
        items, categoryId, searchQuery, sortOrder, contentType, filterKey, context, selectedIds, null, null,
        onItemClick, sortState, loadingState, layoutState, recentItems, columnCount, selectedItemState, showDialogState
    )

    /** The poster grid: cards that scroll gridState as focus moves. */
    constructor(
        items: List<Any>, categoryId: String, searchQuery: String, sortOrder: String, contentType: String,
        filterKey: String, context: Context, selectedIds: List<Any>, gridState: LazyGridState,
        gridLayoutState: MutableState<Boolean>, onItemClick: (Any, String, String, String?, String) -> Unit,
        sortState: MutableState<String>, loadingState: MutableState<Boolean>, layoutState: MutableState<Boolean>,
        recentItems: SnapshotStateList<Any>, columnCount: MutableIntState
    ) : this(
        items, categoryId, searchQuery, sortOrder, contentType, filterKey, context, selectedIds, gridState,
        gridLayoutState, onItemClick, sortState, loadingState, layoutState, recentItems, columnCount, null, null
    )

    override fun invoke(scope: LazyGridScope) {
        scope.items(items.size) { index ->
            val stream = items[index] as? LiveStream ?: return@items
            val id = (stream.streamId ?: stream.seriesId)?.toString().orEmpty()
            val open = { onItemClick(stream, id, stream.name.orEmpty(), stream.streamIcon ?: stream.cover, contentType) }
            if (gridState == null) {
                LiveChannelRowCard(stream, Modifier, {
                    selectedItemState?.value = stream.toRecentItem(contentType, categoryId)
                    showDialogState?.value = true
                }, open)
            } else {
                val focusedIndex = remember { mutableStateOf(-1) }
                ContentNetflixCard(item = stream, modifier = Modifier, onLongPress = {}, gridState = gridState, index = index, focusedIndex = focusedIndex, onClick = open)
            }
        }
    }
}
