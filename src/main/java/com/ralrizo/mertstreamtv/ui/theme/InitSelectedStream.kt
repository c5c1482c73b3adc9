/*
 * Seeds the selection with the first stream only while the id is still -1; a first stream with a
 * null id leaves both states unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

fun initSelectedStream(
    streams: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    selectedStreamId: MutableIntState,
    selectedStream: MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>
) {
    if (selectedStreamId.intValue != -1) return
    if (streams.isEmpty()) return
    val first = streams.first()
    first.streamId?.let {
        selectedStreamId.intValue = it
        selectedStream.value = first
    }
}
