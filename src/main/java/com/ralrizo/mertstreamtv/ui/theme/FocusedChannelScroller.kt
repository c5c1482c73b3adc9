/*
 * Sets focus once when the channel source picker opens, and handledState makes later calls return
 * at once. With several sources it focuses the selected source. Otherwise it scrolls the
 * categories to the top.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.model.Category

import kotlinx.coroutines.delay

suspend fun scrollToFocusedChannelSource(
    channelSources: List<MultiScreenChannelSource>,
    categoryController: CategoryListController,
    handledState: MutableState<Boolean>,
    selectedSource: MutableState<MultiScreenChannelSource>,
    focusRequesterList: List<FocusRequester>,
    categoriesState: MutableState<List<Category>>,
) {
    if (handledState.value) return

    if (channelSources.size > 1) {
        // A selection missing from the list falls back to index 0.
        val selectedIndex = channelSources.indexOf(selectedSource.value).let { index ->
            if (index < 0) 0 else index
        }
        var attempt = 0
        var focused = false
        // Up to 10 attempts, 30 ms apart, which is about 270 ms at most.
        while (attempt < 10 && !focused) {
            if (attempt > 0) delay(30)
            try {
                focusRequesterList.getOrNull(selectedIndex)?.requestFocus()
                focused = true
            } catch (exception: Throwable) {
                // The focus target may not be attached yet; retry on the next attempt
            }
            attempt += 1
        }
        handledState.value = true
        return
    }

    // While categories are empty, handledState stays false, so a later call tries again.
    if (categoriesState.value.isNotEmpty()) {
        categoryController.scrollTo(0)
        handledState.value = true
    }
}
