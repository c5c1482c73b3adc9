/*
 * Builds the key handler for a channel list row, which reacts only to key-down events and reports
 * whether it consumed the key. Center and Enter pass the selection flag, adapter, both callbacks
 * and the channel, focus and query states to toggleAllChannelsInCategory. Down calls requestScroll
 * on the channel list controller, and Left calls scrollToSelectedCategory with the category
 * controller, focus requesters and selected index. Any other key returns false, so the normal
 * focus handling still runs.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import android.view.KeyEvent as NativeKeyEvent

internal fun ChannelKeyEventHandler(
    channelListController: ChannelListController,
    selected: Boolean,
    channelAdapter: ChannelListAdapter,
    onAdd: (Any?, Any?) -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    channelsState: MutableState<List<Pair<Int, String>>>,
    channelFocusState: MutableState<FocusRequester>,
    queryState: MutableState<String>,
    categoryListController: CategoryListController,
    categoryFocusState: MutableState<List<FocusRequester>>,
    categorySelectionState: MutableState<Int>
): Function1<KeyEvent, Boolean> = KeyEventHandler@{ event ->
    val nativeEvent = event.nativeKeyEvent
    // Key-up and other event types return false so that each physical press runs an action once,
    // on the down event only.
    if (event.type != KeyEventType.KeyDown) return@KeyEventHandler false
    when (nativeEvent.keyCode) {
        NativeKeyEvent.KEYCODE_DPAD_CENTER, NativeKeyEvent.KEYCODE_ENTER -> {
            toggleAllChannelsInCategory(
                selected,
                channelAdapter,
                onAdd,
                onSelect,
                channelsState,
                channelFocusState,
                queryState
            )
            true
        }

        // Consuming Down stops the focus system from also moving focus down while the list
        // scrolls.
        NativeKeyEvent.KEYCODE_DPAD_DOWN -> {
            channelListController.requestScroll(0)
            true
        }

        NativeKeyEvent.KEYCODE_DPAD_LEFT -> {
            scrollToSelectedCategory(
                categoryListController,
                categoryFocusState,
                categorySelectionState
            )
            true
        }

        else -> false
    }
}
