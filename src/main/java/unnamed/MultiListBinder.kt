/*
 * One function type serves three list-binding jobs chosen by mode: mode 0 wires a folder content
 * adapter's callbacks and items, mode 1 handles the selection of a live channel, and mode 2 adds
 * an indexed item section to a Compose lazy list. The private primary constructor stores twelve
 * untyped slots whose names do not match these jobs. Each public constructor places its arguments
 * into those slots in its own order, and invoke casts the slots back per mode. The invoke argument
 * is ignored in mode 0, is a LiveStream in mode 1 and is a LazyListScope otherwise.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.sports.`SportsGuideScreenKt$SportsGuideScreen$lambda$88$lambda$77$lambda$76$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.sports.`SportsGuideScreenKt$SportsGuideScreen$lambda$88$lambda$77$lambda$76$$inlined$itemsIndexed$default$3`
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController

import kotlinx.coroutines.CoroutineScope

class MultiListBinder private constructor(
    val mode: Int,
    val target: Any?,
    val controller: Any?,
    val source: Any?,
    val selectedId: Any?,
    val searchTab: Any?,
    val settledFocusRequester: Any?,
    val showContextMenu: MutableState<Any?>,
    val context: Any?,
    val stream: MutableState<Any?>,
    val state: Any?,
    val expanded: Any?
) : (Any) -> Any {

    /**
     * Mode 0 mapping: adapter to target, folder to source, items to selectedId, highlightIndex to
     * searchTab, onFolderClick to settledFocusRequester, nowPlayingId to showContextMenu,
     * focusedItem to stream, playerOpen to state and playerStream to expanded.
     */
    constructor(
        adapter: FolderContentAdapter,
        controller: FolderContentController,
        folder: CustomFolder,
        items: List<Any?>,
        highlightIndex: MutableIntState,
        onFolderClick: (Any?, Any?, Any?) -> Any?,
        nowPlayingId: MutableState<Any?>,
        context: Context,
        focusedItem: MutableState<Any?>,
        playerOpen: MutableState<Any?>,
        playerStream: MutableState<Any?>
    ) : this(0, adapter, controller, folder, items, highlightIndex, onFolderClick, nowPlayingId, context, focusedItem, playerOpen, playerStream) {
    }

    /**
     * Mode 2 mapping: title to target, sections to controller, scope to source, items to
     * selectedId, listState to searchTab, favorites to settledFocusRequester, selectedState to
     * showContextMenu, prefs to context, focusedState to stream, focusRequesters to state and
     * flags to expanded.
     */
    constructor(
        items: List<Any?>,
        title: String,
        sections: List<Any?>,
        scope: CoroutineScope,
        listState: LazyListState,
        favorites: List<Any?>,
        focusRequesters: List<Any?>,
        flags: Map<Any?, Any?>,
        prefs: SharedPreferences,
        selectedState: MutableState<Any?>,
        focusedState: MutableState<Any?>
    ) : this(2, title, sections, scope, items, listState, favorites, selectedState, prefs, focusedState, focusRequesters, flags) {
    }

    /**
     * Mode 1 mapping: canSelect to target, the two controllers to controller and source, onPlay to
     * selectedId, playRequested to searchTab, categoryName to settledFocusRequester,
     * selectedChannel to showContextMenu, pendingChannel to context, focusedStreamId to stream,
     * isCurrent to state and showSheet to expanded.
     */
    constructor(
        canSelect: (Any?) -> Any?,
        channelController: ChannelListController,
        categoryController: CategoryListController,
        onPlay: (Any?, Any?, Any?, Any?) -> Any?,
        selectedChannel: MutableState<Any?>,
        focusedStreamId: MutableState<Any?>,
        isCurrent: MutableState<Any?>,
        showSheet: MutableState<Any?>,
        playRequested: MutableState<Any?>,
        categoryName: MutableState<Any?>,
        pendingChannel: MutableState<Any?>
    ) : this(1, canSelect, channelController, categoryController, onPlay, playRequested, categoryName, selectedChannel, pendingChannel, focusedStreamId, isCurrent, showSheet) {
    }

    override fun invoke(scope: Any): Any {
        when (this.mode) {
            0 -> {
                val adapter = target as FolderContentAdapter
                val folderController = controller as FolderContentController
                val folder = source as CustomFolder
                val items = selectedId as List<Any?>
                val highlightIndex = searchTab as MutableIntState
                val onFolderClick = settledFocusRequester as (Any?, Any?, Any?) -> Any?
                val folderContext = context as Context
                val playerOpen = state as MutableState<Any?>
                val playerStream = expanded as MutableState<Any?>
                // All callbacks are reassigned on every call, so they capture the current folder
                // and states. The four FolderItemClickListener instances share the same context,
                // folder and focused-item state and differ only by their mode, 0 to 3.
                adapter.controller = folderController
                adapter.onRetry = PurchaseAcknowledgeTask(4, items, highlightIndex)
                adapter.onItemClick = UiLambda(7, onFolderClick, folder)
                adapter.onFavoriteClick = UiLambda(8, folder, showContextMenu)
                adapter.onRemoveClick = FolderItemClickListener(folderContext, folder, stream, 0)
                adapter.onMenuClick = FolderItemClickListener(folderContext, folder, stream, 1)
                adapter.onFocusChange = FolderItemClickListener(folderContext, folder, stream, 2)
                adapter.onLongPress = FolderItemClickListener(folderContext, folder, stream, 3)
                adapter.onMoreClick = ToggleCallback(folder, playerOpen, playerStream, 2)
                val newItems: List<RecentItem> = folder.items
                // The comparison is by reference, so a new list instance triggers a full refresh
                // even when its contents are equal, while an in-place change to the same list does
                // not.
                if (newItems !== adapter.items) {
                    adapter.items = newItems
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val canSelect = target as (Any?) -> Any?
                val channelController = controller as ChannelListController
                val categoryController = source as CategoryListController
                val onPlay = selectedId as (Any?, Any?, Any?, Any?) -> Any?
                val isCurrent = state as MutableState<Any?>
                val showSheet = expanded as MutableState<Any?>
                val playRequested = searchTab as MutableState<Any?>
                val categoryName = settledFocusRequester as MutableState<*>
                val pendingChannel = context as MutableState<Any?>
                val channel = scope as LiveStream
                // When canSelect accepts the channel, the selection sheet opens for it and
                // isCurrent records whether it is the focused stream; this path never starts
                // playback.
                val booleanValue = canSelect.invoke(channel) as Boolean
                val focusedStreamId = stream
                if (booleanValue) {
                    showContextMenu.value = channel
                    isCurrent.value = (focusedStreamId.value as Int?) == channel.streamId
                    showSheet.value = true
                } else {
                    playRequested.value = true
                    // A second selection of the focused channel starts playback.
                    if ((focusedStreamId.value as Int?) == channel.streamId) {
                        // Focus is dropped from both recycler views before playback starts; a null
                        // recycler view is skipped.
                        channelController.recyclerView?.clearFocus()
                        categoryController.recyclerView?.clearFocus()
                        // A missing stream id is passed as 0 and a missing name as an empty
                        // string; the category name state must hold a String for the cast to
                        // succeed.
                        val num = channel.streamId ?: 0
                        val name = channel.name
                        onPlay.invoke(num, name ?: "", channel.streamIcon, categoryName.value as String)
                    } else {
                        // A first selection of a different channel only records it. For example,
                        // with stream 7 focused, selecting stream 42 stores it as pending and
                        // focuses 42, and selecting 42 again plays it.
                        pendingChannel.value = channel
                        focusedStreamId.value = channel.streamId
                    }
                }
            }
            else -> {
                val items = selectedId as List<Any?>
                val title = target as String
                val sections = controller as List<Any?>
                val coroutineScope = source as CoroutineScope
                val listState = searchTab as LazyListState
                val favorites = settledFocusRequester as List<Any?>
                val focusRequesters = state as List<Any?>
                val flags = expanded as Map<Any?, Any?>
                val prefs = context as SharedPreferences
                val listScope = scope as LazyListScope
                val size = items.size
                // Unlike the category builder, no key function is supplied, so items are keyed by
                // position; items is handed to the content builder twice, in the first and sixth
                // positions.
                val contentTypes = `SportsGuideScreenKt$SportsGuideScreen$lambda$88$lambda$77$lambda$76$$inlined$itemsIndexed$default$2`(items)
                val content = `SportsGuideScreenKt$SportsGuideScreen$lambda$88$lambda$77$lambda$76$$inlined$itemsIndexed$default$3`(
                    items, title, sections, coroutineScope, listState, items, favorites, focusRequesters, flags, prefs,
                    showContextMenu, stream
                )
                // Receives the item count, a null key function, the content types and the row
                // content wrapped with a fixed group key.
                listScope.a(size, null, contentTypes, ComposableLambdaImpl(-1091073711, true, content))
            }
        }
        return Unit
    }
}
