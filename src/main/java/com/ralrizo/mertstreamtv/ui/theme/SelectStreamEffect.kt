/*
 * Sets selectedStream to the first stream whose id equals streamId; an empty list or no match
 * leaves the selection unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun selectStreamById(
    streams: List<LiveStream>,
    streamId: androidx.compose.runtime.MutableIntState,
    selectedStream: androidx.compose.runtime.MutableState<LiveStream?>
) {
    if (streams.isNotEmpty()) {
        streams.firstOrNull { it.streamId == streamId.intValue }?.let {
            selectedStream.value = it
        }
    }
}
