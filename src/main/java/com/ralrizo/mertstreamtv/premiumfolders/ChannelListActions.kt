/*
 * The actions that ChannelKeyEventHandler runs from the add-channels lists: OK on the channel list
 * adds or removes the whole category, and Left goes back to the selected category.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter

/**
 * With every channel already selected, onSelect takes them all off again; otherwise onAdd adds them.
 * Either gets the channels and the search text; the rows are redrawn and focus returns to the list.
 */
internal fun toggleAllChannelsInCategory(
    selected: Boolean,
    channelAdapter: ChannelListAdapter,
    onAdd: (Any?, Any?) -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    channelsState: MutableState<List<Pair<Int, String>>>,
    channelFocusState: MutableState<FocusRequester>,
    queryState: MutableState<String>
) {
    if (selected) onSelect(channelsState.value, queryState.value) else onAdd(channelsState.value, queryState.value)
    channelAdapter.refresh()
    runCatching { channelFocusState.value.requestFocus() }
}

/** Scrolls the category list to the selected category and focuses it, or the first category's requester. */
internal fun scrollToSelectedCategory(
    categoryListController: CategoryListController,
    categoryFocusState: MutableState<List<FocusRequester>>,
    categorySelectionState: MutableState<Int>
) {
    val index = categorySelectionState.value
    if (index >= 0) {
        CategoryListController.requestScroll(categoryListController, index)
    } else {
        runCatching { categoryFocusState.value.firstOrNull()?.requestFocus() }
    }
}
