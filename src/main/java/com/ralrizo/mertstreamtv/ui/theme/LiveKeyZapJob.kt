/*
 * Waits 1200 ms, then tunes to the channel whose number was typed into the shared string, and
 * always clears that string afterwards.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

@Composable
private fun LiveKeyZapJob(
    channelNumberState: MutableState<String>,
    viewModel: LivePlayerViewModel,
    selectedChannelIndex: MutableIntState,
) {
    LaunchedEffect(Unit) {
        delay(1200)
        val channelNum = channelNumberState.value.toIntOrNull()
        if (channelNum != null) {
            // Numbers are one-based: typing "3" picks visibleStreams[2], while 0, negative or
            // out-of-range numbers give null and nothing is tuned.
            val targetStream = viewModel.visibleStreams.getOrNull(channelNum - 1)
            targetStream?.streamId?.let { streamId ->
                viewModel.clearTimeshift()
                // The list position is stored here, not the stream id.
                selectedChannelIndex.intValue = channelNum - 1
            }
        }
        channelNumberState.value = ""
    }
}
