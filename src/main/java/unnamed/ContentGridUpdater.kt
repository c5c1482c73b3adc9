/*
 * Wires every adapter callback from the captured Compose state, view model and coroutine scope,
 * then swaps in the new stream list. Each invocation reassigns all callbacks before touching data,
 * so the handlers always close over the latest captured values. The list update picks between a
 * full notifyDataSetChanged and a DiffUtil pass. The choice depends on how many new items share an
 * id with the old list and on the size of both lists.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.CallbackDispatcher4
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController
import com.ralrizo.mertstreamtv.ui.theme.ContentGridDiffCallback
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * 그리드 어댑터에 콜백을 연결하고 새 목록을 반영한다.
 */
class ContentGridUpdater(
    private val adapter: ContentGridAdapter,
    private val controller: ContentGridController,
    private val items: List<LiveStream>,
    private val context: Context,
    private val category: String,
    private val selectedState: MutableState<Any?>,
    private val columnCount: MutableIntState,
    private val recentItems: List<Any?>,
    private val liveStreams: List<LiveStream>,
    private val scope: CoroutineScope,
    private val focusedIndex: MutableState<Any?>,
    private val selectedItem: MutableState<Any?>,
    private val searchQuery: MutableState<Any?>,
    private val listState: LazyListState,
    private val focusRequester: FocusRequester,
    private val viewModel: DashboardViewModel,
    private val onItemClick: Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
    private val isLoading: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : (ViewGroup) -> Unit {
    /**
     * Runs on each update of the hosting view; the ViewGroup argument itself is not used.
     */
    override fun invoke(view: ViewGroup) {
        adapter.gridController = controller
        adapter.hasNewBadge = CallbackDispatcher0(context, 0)
        adapter.hasFavoriteBadge = CallbackDispatcher0(context, 1)
        adapter.isHighlighted = CallbackDispatcher1(context, category, 0)
        adapter.onItemClick =
            CallbackDispatcher2(items, selectedState, columnCount, 0)
        adapter.onItemLongClick =
            CallbackDispatcher3(
                recentItems,
                controller,
                liveStreams,
                scope,
                focusedIndex,
                selectedItem,
                searchQuery,
                listState,
                0,
            )
        adapter.onItemKeyDown =
            CallbackDispatcher4(focusRequester, scope, controller)
        adapter.onItemFocusChanged =
            ItemFocusChangeCallback(
                category,
                viewModel,
                context,
                onItemClick,
                selectedItem,
                isLoading,
                errorState,
            )
        adapter.onItemSelected = CallbackDispatcher1(context, category, 1)
        val oldItems = adapter.items
        val newItems = items
        // This is a reference comparison, so passing the same list instance skips all update work
        // even if its contents changed in place.
        if (newItems !== oldItems) {
            val oldIds =
                if (oldItems.isNotEmpty()) {
                    // An item's id is streamId, falling back to seriesId; items with both null add
                    // nothing to the set and can never count as matches.
                    oldItems
                        .mapNotNullTo(HashSet<Int>()) { stream -> stream.streamId ?: stream.seriesId }
                } else {
                    emptySet()
                }
            // 이전 목록과 겹치는 항목의 비율
            val matchRatio =
                if (oldIds.isNotEmpty() && newItems.isNotEmpty()) {
                    // Counts every new item whose id is in the old set, so duplicates in the new
                    // list each count. Example: old ids {1,2,3,4} and new ids [1,5,6,7] give 1/4 =
                    // 0.25.
                    newItems.count { element -> (element.streamId ?: element.seriesId) in oldIds }.toFloat() /
                        newItems.size
                } else {
                    0f
                }
            // If either list exceeds 500 items, the adapter is fully rebound regardless of
            // overlap.
            val useFullRebind = oldItems.size > 500 || newItems.size > 500
            // 겹치는 비율이 낮거나 목록이 크면 전체 갱신, 아니면 DiffUtil로 부분 갱신
            if (!oldItems.isEmpty() && (matchRatio < 0.5f || useFullRebind)) {
                adapter.items = newItems
                adapter.notifyDataSetChanged()
            } else {
                // The diff is computed before adapter.items changes so that the callback compares
                // against the old list. Items must then be replaced before dispatching, or the
                // adapter would report stale counts while RecyclerView applies the updates.
                val diffResult = DiffUtil.calculateDiff(ContentGridDiffCallback(oldItems, newItems))
                adapter.items = newItems
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
        }
    }
}
