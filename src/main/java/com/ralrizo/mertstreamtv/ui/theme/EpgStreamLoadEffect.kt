/*
 * Calls loadEpgDataForSelectedStream with the selected stream's id. It skips the call when no
 * stream or id is selected, or when groupedStreamsCache already holds that id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

suspend fun runEpgStreamLoadEffect(
    selectedStream: MutableState<LiveStream?>,
    viewModel: LivePlayerViewModel,
    loadEpgDataForSelectedStream: suspend (Int) -> Unit
) {
    val stream = selectedStream.value ?: return
    val id = stream.streamId ?: return
    if (viewModel.groupedStreamsCache.containsKey(id)) return
    loadEpgDataForSelectedStream(id)
}
