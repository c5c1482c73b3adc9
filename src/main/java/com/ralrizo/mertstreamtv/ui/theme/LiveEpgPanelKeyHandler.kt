/*
 * Turns page and channel up/down presses into ten-step jumps through whichever list has focus,
 * streams first, then categories. It reads and writes the shared Compose states passed in, so each
 * jump is seen by the rest of the screen, then launches a scroll coroutine in the given scope.
 * Only one scroll runs at a time, because each jump cancels the job held in scrollJob before
 * storing a new one.
 *
 * The same name also takes the collapsing form (the companion's invoke with an expanded and a
 * selected flag): on key-down, DPAD left collapses the panel and clears its selection, while DPAD
 * right collapses it and then moves focus to the given requester after a short delay. Both presses
 * are reported as consumed; any other key, or any key-up, returns false so the event keeps
 * propagating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** EPG paneli üst/alt tuş iş mantığı — streamListState / categoryListState üzerinden kaydırır */
class LiveEpgPanelKeyHandler(
    private val streams: List<LiveStream>,
    private val scope: CoroutineScope,
    private val categories: List<Category>,
    private val canSelectCategory: (String) -> Boolean,
    private val onCategoryClick: (String) -> Unit,
    private val streamsFocused: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedStream: androidx.compose.runtime.MutableState<LiveStream?>,
    private val scrollJob: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val streamListState: LazyListState,
    private val streamFocusRequester: FocusRequester,
    private val categoriesFocused: androidx.compose.runtime.MutableState<Boolean>,
    private val currentCategoryId: String?,
    private val selectedCategoryId: androidx.compose.runtime.MutableState<String?>,
    private val showStreams: androidx.compose.runtime.MutableState<Boolean>,
    private val categoryListState: LazyListState,
    private val categoryFocusRequester: FocusRequester
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    companion object {
        /** The collapsing form (see PanelCollapseKeys below). */
        operator fun invoke(
            scope: CoroutineScope,
            expandedState: androidx.compose.runtime.MutableState<Boolean>,
            selectedState: androidx.compose.runtime.MutableState<Boolean>,
            requester: FocusRequester
        ): (androidx.compose.ui.input.key.KeyEvent) -> Boolean = PanelCollapseKeys(scope, expandedState, selectedState, requester)
    }

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Key-up and other event types return false, so they pass through unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        when (native.keyCode) {
            android.view.KeyEvent.KEYCODE_PAGE_UP,
            android.view.KeyEvent.KEYCODE_CHANNEL_UP -> {
                if (streamsFocused.value && streams.isNotEmpty()) {
                    // Position of the selected stream by streamId; a null or missing selection
                    // falls back to index 0, so the jump starts from the top.
                    val curIdx = streams.indexOfFirst { it.streamId == selectedStream.value?.streamId }
                        .let { if (it < 0) 0 else it }
                    // Ten back, clamped to the list: from 5 in a 30-item list this is -5, coerced
                    // to 0.
                    val prevIdx = (curIdx - 10).coerceIn(0, streams.lastIndex)
                    selectedStream.value = streams[prevIdx]
                    // Cancelling first stops an earlier, unfinished scroll from moving the list
                    // after this jump.
                    scrollJob.value?.cancel()
                    scrollJob.value = scope.launch {
                        scrollStreamIntoView(streamListState, prevIdx, streamFocusRequester)
                    }
                    return true
                }
                if (categoriesFocused.value && categories.isNotEmpty()) {
                    // The start point is currentCategoryId, fixed when this handler was built, not
                    // selectedCategoryId; an id not in the list counts as index 0.
                    val curIdx = categories.indexOfFirst { it.categoryId == currentCategoryId }
                        .let { if (it < 0) 0 else it }
                    val prevIdx = (curIdx - 10).coerceIn(0, categories.lastIndex)
                    val cat = categories[prevIdx]
                    // If canSelectCategory allows it, the landing category is opened in place by
                    // setting selectedCategoryId and showing streams; otherwise its id goes to
                    // onCategoryClick.
                    if (canSelectCategory(cat.categoryId)) { selectedCategoryId.value = cat.categoryId; showStreams.value = true }
                    else onCategoryClick(cat.categoryId)
                    scrollJob.value?.cancel()
                    scrollJob.value = scope.launch {
                        scrollCategoryIntoView(categoryListState, prevIdx, categoryFocusRequester)
                    }
                    return true
                }
                // Neither list focused, or the focused one empty: the key is left for other
                // handlers.
                return false
            }
            android.view.KeyEvent.KEYCODE_PAGE_DOWN,
            android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                if (streamsFocused.value && streams.isNotEmpty()) {
                    val curIdx = streams.indexOfFirst { it.streamId == selectedStream.value?.streamId }
                        .let { if (it < 0) 0 else it }
                    // Ten forward, clamped to the last index: from 5 in a 12-item list this is 15,
                    // coerced to 11; with no selection it lands on 10.
                    val nextIdx = (curIdx + 10).coerceIn(0, streams.lastIndex)
                    selectedStream.value = streams[nextIdx]
                    scrollJob.value?.cancel()
                    scrollJob.value = scope.launch {
                        scrollStreamIntoView(streamListState, nextIdx, streamFocusRequester)
                    }
                    return true
                }
                // Same forward rule over categories, with the same in-place-or-callback choice for
                // the landing category.
                if (categoriesFocused.value && categories.isNotEmpty()) {
                    val curIdx = categories.indexOfFirst { it.categoryId == currentCategoryId }
                        .let { if (it < 0) 0 else it }
                    val nextIdx = (curIdx + 10).coerceIn(0, categories.lastIndex)
                    val cat = categories[nextIdx]
                    if (canSelectCategory(cat.categoryId)) { selectedCategoryId.value = cat.categoryId; showStreams.value = true }
                    else onCategoryClick(cat.categoryId)
                    scrollJob.value?.cancel()
                    scrollJob.value = scope.launch {
                        scrollCategoryIntoView(categoryListState, nextIdx, categoryFocusRequester)
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }
}

private class PanelCollapseKeys(private val scope: CoroutineScope,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedState: androidx.compose.runtime.MutableState<Boolean>,
    private val requester: FocusRequester) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                expandedState.value = false
                selectedState.value = false
                return true
            } else if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                expandedState.value = false
                // The 50 ms pause lets the collapse recompose before focus moves. A requester that
                // is not yet attached throws, and that error is swallowed.
                scope.launch {
                    kotlinx.coroutines.delay(50)
                    try {
                        requester.requestFocus()
                    } catch (_: Throwable) {}
                }
                return true
            }
        }
        return false
    }
}

/** Scrolls the panel's channel list to index, then gives the row there the focus once it is composed. */
suspend fun scrollStreamIntoView(listState: LazyListState, index: Int, focusRequester: FocusRequester) {
    listState.scrollToItem(index)
    requestFocusLater(focusRequester)
}

/** Scrolls the panel's category list to index, then gives the row there the focus once it is composed. */
suspend fun scrollCategoryIntoView(listState: LazyListState, index: Int, focusRequester: FocusRequester) {
    listState.scrollToItem(index)
    requestFocusLater(focusRequester)
}
