/*
 * Waits one second after a focused channel index is read, then loads that channel into the preview
 * unless it is protected or already shown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream

import kotlinx.coroutines.delay

private suspend fun ChannelPreviewEffect(
    previewFocusEnabled: Boolean,
    channelPreviewVisible: Boolean,
    channels: List<LiveStream>,
    isStreamProtected: (LiveStream) -> Boolean,
    focusedChannelIndexState: MutableState<Int>,
    channelPreviewStreamIdState: MutableState<Int?>,
    selectedChannelForPreviewState: MutableState<LiveStream?>,
) {
    if (previewFocusEnabled && channelPreviewVisible) {
        val focusedIndex = focusedChannelIndexState.value
        // A negative index means no channel is focused, so nothing is scheduled.
        if (focusedIndex < 0) return
        delay(1_000)
        if (!previewFocusEnabled) return

        // An index past the end of channels ends the effect without a change.
        val focusedChannel = channels.getOrNull(focusedIndex) ?: return
        if (isStreamProtected(focusedChannel)) return
        // Both states are set together, and only when the stream id differs, so refocusing the
        // channel already shown does not reload it.
        if (channelPreviewStreamIdState.value != focusedChannel.streamId) {
            selectedChannelForPreviewState.value = focusedChannel
            channelPreviewStreamIdState.value = focusedChannel.streamId
        }
    }
}
