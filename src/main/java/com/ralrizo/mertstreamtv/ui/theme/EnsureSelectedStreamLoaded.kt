/*
 * Calls loadStream for the selected stream's id unless groupedStreamsCache already holds that id.
 * A null selection or a null streamId does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

suspend fun ensureSelectedStreamLoaded(
    selectedStreamState: MutableState<LiveStream?>,
    liveModel: LivePlayerViewModel,
    loadStream: suspend (Int) -> Unit
) {
    val streamId = selectedStreamState.value?.streamId ?: return
    if (!liveModel.groupedStreamsCache.containsKey(streamId)) {
        loadStream(streamId)
    }
}
