/*
 * Runs as a view callback once the classic panel holder exists. It installs the category adapter's
 * controller and callbacks, submits the categories, and then either shows the loading indicator or
 * configures and fills the channel adapter. The callbacks are rebuilt on every run from the
 * captured state holders, so each run reflects the current constructor arguments. Between runs,
 * lastCategory, lastStreamIdState and lastSelectedStreamIdState remember what was last
 * highlighted. Comparing them with the current selection lets the binder redraw only the two
 * affected rows instead of the whole list, after which it records the new value.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.CategoryClickHandler2
import com.ralrizo.mertstreamtv.ui.theme.CategoryFocusHandler
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.CategoryOrStreamHandler
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.ClassicListsPanelHolder
import com.ralrizo.mertstreamtv.ui.theme.getFocusColor
import kotlinx.coroutines.CoroutineScope

// Wires the classic category and channel lists to their adapters and refreshes changed rows.
class ChannelListBinder2(
    val holderState: MutableState<ClassicListsPanelHolder?>,
    val categoryAdapter: CategoryListAdapter,
    val categoryController: CategoryListController,
    val initialIndex: Int,
    val categories: List<Category>,
    val showChannels: Boolean,
    val channelAdapter: ChannelListAdapter,
    val channelController: ChannelListController,
    val context: Context,
    val settings: Map<String, String>,
    val viewModel: LivePlayerViewModel,
    val channels: List<LiveStream>,
    val onReset: () -> Unit,
    val selectedCategory: MutableState<String?>,
    val onCategorySelected: (String) -> Unit,
    val scope: CoroutineScope,
    val onChannelClick: (LiveStream) -> Unit,
    val liveMode: Boolean,
    val compactMode: Boolean,
    val searchQueryState: MutableState<Any?>,
    val sortState: MutableState<Any?>,
    val filterState: MutableState<Any?>,
    val scrollState: MutableState<Any?>,
    val focusState: MutableState<Any?>,
    val channelCounts: SnapshotStateMap<String, Int>,
    val lastCategory: MutableState<String?>,
    val sortOrderState: MutableState<Any?>,
    val selectedChannel: MutableState<LiveStream?>,
    val focusedChannelState: MutableState<Int?>,
    val pageState: MutableState<Any?>,
    val onChannelPlay: (LiveStream) -> Unit,
    val onPlayerEvent: (Any?, Any?, Any?, Any?) -> Any?,
    val playerState: MutableState<Any?>,
    val epgState: MutableState<Any?>,
    val pendingState: MutableState<Any?>,
    val favoriteState: MutableState<Any?>,
    val hiddenState: MutableState<Any?>,
    val showEpg: Boolean,
    val showNumbers: Boolean,
    val hiddenChannels: List<String>,
    val lastStreamIdState: MutableState<Int?>,
    val lastSelectedStreamIdState: MutableState<Int?>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing until the holder state has been filled, so a null holder leaves both
        // adapters untouched.
        holderState.value?.let { classicListsPanelHolder ->
            categoryAdapter.controller = categoryController
            categoryAdapter.onRetry = NullableCallbackAction(9, onReset)
            categoryAdapter.focusedColor = initialIndex
            categoryAdapter.onBindCategory = StateUpdateLambda2(1, selectedCategory)
            categoryAdapter.isSelectedCategory = CallbackLambda(onCategorySelected, 1)
            categoryAdapter.onItemClickPredicate = CategoryClickHandler2(
                viewModel,
                scope,
                onCategorySelected,
                categoryController,
                onChannelClick,
                liveMode,
                compactMode,
                searchQueryState,
                sortState,
                filterState,
            )
            categoryAdapter.onItemFocusPredicate = PremiumFolderDialogLambda(
                context,
                onCategorySelected,
                categoryController,
                onChannelClick,
                sortState,
                filterState,
                scrollState,
                focusState,
            )
            categoryAdapter.labelFormatter = CategoryOrStreamHandler(
                onCategorySelected,
                scope,
                scrollState,
                selectedCategory,
                onChannelClick,
                focusState,
            )
            categoryAdapter.onPayloadBind = CategoryFocusHandler(
                viewModel,
                scope,
                channelCounts,
                channels,
                channelController,
                categories,
                categoryController,
            )
            categoryAdapter.onAttachedCallback = CategoryScrollAction(categories, categoryController, 0)
            categoryAdapter.onDetachedCallback = CategoryScrollAction(categories, categoryController, 1)
            // Categories are submitted on every run, and the row refreshes below rely on indices
            // into this same list.
            categoryAdapter.submitList(categories)
            // Kotlin's nullable equals treats two nulls as equal, so nothing is refreshed when
            // neither value is set. For example, lastCategory "7" and selected "9" refresh the
            // rows holding ids 7 and 9, and then lastCategory becomes "9".
            if (!lastCategory.value.equals(selectedCategory.value)) {
                val categoryIndex = categories.indexOfFirst { it.categoryId == lastCategory.value }
                val selectedIndex = categories.indexOfFirst { it.categoryId == selectedCategory.value }
                // An id missing from the current list gives -1 and is skipped, as happens when the
                // previous category is no longer in the list.
                if (categoryIndex != -1) {
                    categoryAdapter.refreshItem(categoryIndex)
                }
                if (selectedIndex != -1) {
                    categoryAdapter.refreshItem(selectedIndex)
                }
                // Recorded after the refresh, so the next run compares against the selection just
                // drawn.
                lastCategory.value = selectedCategory.value
            }
            // When showChannels is true, the progress bar is visible and the channel list is
            // INVISIBLE, which keeps its layout space. When it is false, the reverse holds and the
            // list is configured below.
            val visibility = if (showChannels) View.VISIBLE else View.GONE
            classicListsPanelHolder.progressBar.visibility = visibility
            val recyclerViewVisibility = if (showChannels) View.INVISIBLE else View.VISIBLE
            classicListsPanelHolder.recyclerView.visibility = recyclerViewVisibility
            // The channel adapter is set up only when the list is visible, so while the progress
            // bar shows, the adapter keeps its previous callbacks and contents.
            if (!showChannels) {
                channelAdapter.controller = channelController
                channelAdapter.onItemLongClickAction = NullableCallbackAction(10, onReset)
                channelAdapter.favoriteTintColor = initialIndex
                channelAdapter.accentColor = getFocusColor(context, initialIndex)
                channelAdapter.showEpgProgress = PrefsHelper.isEpgShownInChannelList(context)
                channelAdapter.showChannelNumbers = true
                channelAdapter.ownerNamesById = settings
                channelAdapter.isLockedPredicate = StateSetterFunction(28, sortOrderState)
                channelAdapter.isSelectedPredicate = StateSetterFunction(29, selectedChannel)
                channelAdapter.isNewPredicate = StateUpdateLambda2(0, focusedChannelState)
                channelAdapter.isArchivedPredicate = ActionLambda2(
                    channelCounts,
                    channels,
                    selectedCategory,
                    pageState,
                    5,
                )
                channelAdapter.isRecordingPredicate = MultiListBinder(
                    onChannelPlay,
                    channelController,
                    categoryController,
                    onPlayerEvent,
                    playerState,
                    focusedChannelState,
                    epgState,
                    filterState,
                    pendingState,
                    selectedCategory,
                    selectedChannel,
                )
                channelAdapter.isHiddenPredicate = HubStateLambda(
                    favoriteState,
                    hiddenState,
                    3,
                )
                channelAdapter.isPinnedPredicate = PinnedChannelPredicate(
                    categories,
                    showEpg,
                    showNumbers,
                    hiddenChannels,
                    categoryController,
                    selectedCategory,
                )
                // Channels are submitted only when the view model's selected category matches the
                // UI selection, so a list loaded for another category is not shown under the wrong
                // one. An empty list is always submitted, which clears the rows.
                if (viewModel.selectedCategoryId == selectedCategory.value || channels.isEmpty()) {
                    channelAdapter.submitList(channels)
                }
                // A null selected channel gives a null id, which still counts as a change from a
                // previous id and redraws that old row.
                val selectedStreamId = selectedChannel.value?.streamId
                // For example, last id 12 and selected 15 refresh the rows of streams 12 and 15,
                // then store 15. The indices come from channels even when that list was not
                // submitted just above.
                if (lastStreamIdState.value != selectedStreamId) {
                    val previousIndex = channels.indexOfFirst { it.streamId == lastStreamIdState.value }
                    val currentIndex = channels.indexOfFirst { it.streamId == selectedStreamId }
                    if (previousIndex != -1) {
                        channelAdapter.refreshItem(previousIndex)
                    }
                    if (currentIndex != -1) {
                        channelAdapter.refreshItem(currentIndex)
                    }
                    lastStreamIdState.value = selectedStreamId
                }
                // The same two-row refresh is applied to the focused stream id. It is tracked
                // separately from selection, so focus moving on its own redraws only its rows.
                if (lastSelectedStreamIdState.value != focusedChannelState.value) {
                    val previousFocusedIndex = channels.indexOfFirst { it.streamId == lastSelectedStreamIdState.value }
                    val currentFocusedIndex = channels.indexOfFirst { it.streamId == focusedChannelState.value }
                    if (previousFocusedIndex != -1) {
                        channelAdapter.refreshItem(previousFocusedIndex)
                    }
                    if (currentFocusedIndex != -1) {
                        channelAdapter.refreshItem(currentFocusedIndex)
                    }
                    lastSelectedStreamIdState.value = focusedChannelState.value
                }
            }
        }
    }
}
