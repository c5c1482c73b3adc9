/*
 * Chooses which stream in a freshly loaded list is selected and passes its position to the list
 * state's k. Until autoSelected is set, a nonzero initialStreamId is preferred. After that it
 * keeps the current selection by selectedStreamId, then by the selected stream's id, and otherwise
 * takes the first stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.model.LiveStream

suspend fun runEpgStreamSelectEffect(
    streams: List<LiveStream>,
    initialStreamId: Int,
    listState: LazyListState,
    autoSelected: MutableState<Boolean>,
    selectedStreamId: MutableState<Int?>,
    selectedStream: MutableState<LiveStream?>,
    categoryIdState: State<String>,
    selectedCategoryIdState: MutableState<String>
) {
    if (streams.isEmpty()) return

    val target = if (!autoSelected.value && initialStreamId != 0) {
        streams.firstOrNull { it.streamId == initialStreamId }
    } else if (selectedStreamId.value != null) {
        streams.firstOrNull { it.streamId == selectedStreamId.value } ?: streams.firstOrNull { it.streamId == selectedStream.value?.streamId }
    } else if (selectedStream.value?.streamId != null) {
        streams.firstOrNull { it.streamId == selectedStream.value?.streamId }
    } else null

    val finalTarget = target ?: streams.firstOrNull()
    selectedStream.value = finalTarget

    // If the initial id is not found while selectedStreamId is already set, autoSelected stays
    // false, so the initial id is tried again when the next list arrives.
    if (!autoSelected.value && initialStreamId != 0 && finalTarget?.streamId == initialStreamId) {
        selectedStreamId.value = initialStreamId
        selectedCategoryIdState.value = categoryIdState.value
        autoSelected.value = true
    } else if (selectedStreamId.value == null) {
        selectedStreamId.value = finalTarget?.streamId
        selectedCategoryIdState.value = categoryIdState.value
        autoSelected.value = true
    }

    // indexOf matches by equality, and a target that is not found falls back to index 0.
    val idx = streams.indexOf(finalTarget).takeIf { it >= 0 } ?: 0
    listState.scrollToItem(idx)
}
