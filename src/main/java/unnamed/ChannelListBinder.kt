/*
 * Update callback for a RecyclerView host. Each call pushes the current settings and callbacks
 * onto the ChannelListAdapter and then submits the channel list. Display settings come first, then
 * the favorites filter, then the row callbacks, and submitList comes last, so the new list is
 * bound with everything already in place. Most constructor values are only passed through to
 * ChannelCategoryResolver.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelCategoryResolver
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.getFocusColor
import kotlinx.coroutines.CoroutineScope

class ChannelListBinder(
    val adapter: ChannelListAdapter,
    val controller: ChannelListController,
    val sortOrder: Int,
    val context: Context,
    val channels: List<*>,
    val favoritesOnly: MutableState<Boolean>,
    val pinnedItems: List<*>,
    val selectedIndex: Int,
    val selectionList: SnapshotStateList<Int>,
    val onChannelClick: Function1<*, *>,
    val onChannelLongClick: Function1<*, *>,
    val focusedIndex: MutableIntState,
    val onDismiss: Function0<*>,
    val label: String,
    val entries: List<Category>,
    val onSelect: (String) -> Unit,
    val onToggle: (Boolean) -> Unit,
    val onAction: (Boolean) -> Unit,
    val scope: CoroutineScope,
    val secondaryLabel: String,
    val viewModel: LivePlayerViewModel,
    val categoryController: CategoryListController,
    val enabled: Boolean,
    val categoryList: List<LiveStream>,
    val sortTriggered: Boolean,
    val category: Category,
    val promotedItems: ArrayList<LiveStream>,
    val hasMore: Boolean,
    val staticItems: ArrayList<LiveStream>
) : Function1<RecyclerView, Unit> {

    override fun invoke(recyclerView: RecyclerView) {
        adapter.controller = controller
        adapter.sortOrder = sortOrder
        // The tint comes from getFocusColor using the same sortOrder value that was just assigned.
        adapter.favoriteTintColor = getFocusColor(context, sortOrder)
        // The preference is read on every call, so a changed setting takes effect on the next
        // update.
        adapter.showChannelNumbers = PrefsHelper.isShowEpgInChannelList(context)
        adapter.initialized = true
        val showFavorites = favoritesOnly.value
        // notifyDataSetChanged runs only when the favorites flag actually changed, so repeated updates with
        // the same value don't call it.
        if (adapter.showFavorites != showFavorites) {
            adapter.showFavorites = showFavorites
            adapter.notifyDataSetChanged()
        }
        // From here on, properties with view-like names are given function objects, each wrapping
        // the list, state or callback it needs.
        adapter.isPinnedPredicate = FocusAndListLambda(1, pinnedItems)
        adapter.alterAcl = StreamIdMatcher(selectedIndex)
        adapter.channelIconImageView = ScopedDispatcher(21)
        // Both wrap the same selectionList and differ only in mode, 0 and 1.
        adapter.channelNumberTextView = FavoriteChannelAction(selectionList, 0)
        adapter.channelLockedIcon = FavoriteChannelAction(selectionList, 1)
        adapter.currentProgramTextView = SwitchLambda(7, favoritesOnly, selectionList, onChannelClick)
        adapter.favoriteIcon = ListEventHandler(onChannelLongClick as (Any?) -> Any?, favoritesOnly as MutableState<Any?>, 3)
        adapter.nextProgramTextView = ScopedDispatcher(22)
        adapter.progressBar = PlayerEventHandler(focusedIndex, 0)
        adapter.watchedIndicator = NullableCallbackAction(18, onDismiss)
        adapter.isSelectedPredicate = ChannelCategoryResolver(
            label, entries, onSelect, onToggle, onAction, scope, context, secondaryLabel,
            viewModel, categoryController, enabled, categoryList, sortTriggered, category,
            promotedItems, hasMore, staticItems
        )
        // The full list is resubmitted on every update, after all the callbacks above have been
        // set.
        adapter.submitList(channels)
    }
}
