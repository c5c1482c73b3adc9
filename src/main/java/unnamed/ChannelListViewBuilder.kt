/*
 * Creates the RecyclerView for the live channel list. It wires in a LiveChannelRecyclerAdapter
 * whose callbacks are small action objects, each bound to pieces of the captured screen state. The
 * view uses a vertical LinearLayoutManager and is published into recyclerState so the caller can
 * reach it afterwards. Each call builds a new view and overwrites that state.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter
import com.ralrizo.mertstreamtv.ui.theme.MultiLazyLambda
import kotlinx.coroutines.CoroutineScope

class ChannelListViewBuilder(
    val layoutMode: Int,
    val recyclerState: MutableState<RecyclerView?>,
    val onSelect: (Any?) -> Unit,
    val categoryKey: String,
    val selection: MutableState<Any?>,
    val focus: MutableState<Any?>,
    val busy: MutableState<Any?>,
    val expandedState: MutableState<Any?>,
    val lastChannel: MutableState<Any?>,
    val query: MutableState<Any?>,
    val filter: MutableState<Any?>,
    val epg: MutableState<Any?>,
    val scrollPosition: MutableState<Any?>,
    val focusRequester: FocusRequester,
    val channelIndex: MutableState<Any?>,
    val extras: kotlin.collections.Map<*, *>,
    val scope: CoroutineScope,
    val viewModel: LivePlayerViewModel,
    val streamId: String,
    val streamTitle: String,
    val streamSubtitle: String
) : (Context) -> RecyclerView {
    override fun invoke(context: Context): RecyclerView {
        val ctx = context
        val rv = RecyclerView(ctx)
        val mode = layoutMode
        // Each adapter callback is bound to the captured screen state.
        val adapter = LiveChannelRecyclerAdapter(
            mode,
            ChannelClickAction(onSelect, categoryKey, selection, focus, busy, expandedState, lastChannel, query, filter),
            StatePairAction(epg, scrollPosition, 5),
            StateAction(7, query),
            FocusAction(focusRequester, 1),
            StateAction(8, channelIndex),
            StateAction(9, focus),
            MapLookup(6, extras),
            MultiLazyLambda(scope, viewModel, streamId, streamTitle, streamSubtitle, 1)
        )
        // LinearLayoutManager built with only a context lays items out vertically, top to bottom.
        rv.layoutManager = LinearLayoutManager(ctx)
        rv.adapter = adapter
        // The padding values are raw pixels rather than dp, so the 4 px gap shrinks visually on
        // denser screens.
        rv.setPadding(0, 4, 0, 4)
        // With clipToPadding off, items scroll through the top and bottom padding instead of being
        // cut off at its edge.
        rv.clipToPadding = false
        // Removing the item animator makes adapter updates appear at once, without change or move
        // animations.
        rv.itemAnimator = null
        // The state is set before returning, so it already holds this view by the time the caller
        // attaches it.
        recyclerState.value = rv
        return rv
    }
}
