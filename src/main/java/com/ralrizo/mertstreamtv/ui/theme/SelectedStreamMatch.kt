/*
 * Keeps a series selection valid for the current list. It falls back to the first stream when
 * nothing is selected, when the list is empty (giving null), or when no stream matches both
 * streamId and seriesId.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream

private fun SeriesScreen_selectedStreamMatch(
    streams: List<LiveStream>,
    selectedStream: MutableState<LiveStream?>
) {
    if (selectedStream.value == null || streams.isEmpty()) {
        selectedStream.value = streams.firstOrNull()
        return
    }

    val hasCurrent = streams.any {
        it.streamId == selectedStream.value?.streamId &&
            it.seriesId == selectedStream.value?.seriesId
    }
    if (!hasCurrent) {
        selectedStream.value = streams.firstOrNull()
    }
}
