/*
 * Moves the preview to the previous channel through selectPreviousChannel when a nonzero trigger
 * arrives and channels exist.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream

private suspend fun SelectPreviousChannelEffect(
    selectPreviousTrigger: Long,
    hasChannels: Boolean,
    channels: List<LiveStream>,
    selectedChannelForPreviewState: MutableState<LiveStream?>,
    channelPreviewStreamIdState: MutableState<Int?>,
) {
    // A zero trigger is treated as no request.
    if (selectPreviousTrigger != 0L && hasChannels) {
        selectPreviousChannel(channels, selectedChannelForPreviewState, channelPreviewStreamIdState)
    }
}
