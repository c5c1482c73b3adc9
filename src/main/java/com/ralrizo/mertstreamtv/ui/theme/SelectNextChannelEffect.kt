/*
 * Moves the preview to the next channel through selectNextChannel when a nonzero trigger arrives
 * and channels exist.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream

private suspend fun SelectNextChannelEffect(
    selectNextTrigger: Long,
    hasChannels: Boolean,
    channels: List<LiveStream>,
    selectedChannelForPreviewState: MutableState<LiveStream?>,
    channelPreviewStreamIdState: MutableState<Int?>,
) {
    // A zero trigger is treated as no request.
    if (selectNextTrigger != 0L && hasChannels) {
        selectNextChannel(channels, selectedChannelForPreviewState, channelPreviewStreamIdState)
    }
}
