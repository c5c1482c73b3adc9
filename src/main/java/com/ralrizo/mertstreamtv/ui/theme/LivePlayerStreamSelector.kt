/*
 * Updates the selected channel id and object when a new stream id arrives. It prefers the matching
 * entry from the list and otherwise builds a LiveStream from the supplied title, logo and URL.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream

/** streamId değiştiğinde seçili kanalı listeden bulup güncelle; bulunamazsa verilen bilgilerle yeni bir LiveStream oluştur. */
internal suspend fun syncSelectedStream(
    streamId: Int,
    streams: List<LiveStream>,
    streamTitle: String,
    streamLogo: String,
    streamUrl: String,
    selectedStreamId: MutableIntState,
    selectedStream: MutableState<LiveStream?>
) {
    // Ids 0 and -1 are ignored. An id equal to the current selection is also skipped, so repeated
    // calls never replace an already chosen stream object.
    if (streamId != 0 && streamId != -1 && streamId != selectedStreamId.intValue) {
        selectedStreamId.intValue = streamId
        // The fallback passes null as the second constructor argument.
        selectedStream.value = streams.find { it.streamId == streamId } ?: LiveStream(streamId, null, null, streamTitle, streamLogo, customUrl = streamUrl)
    }
}
