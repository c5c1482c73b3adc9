/*
 * Loads a stream URL into the view model's player and starts playback, then replaces the playback
 * watchdog job and arms a start timeout for that URL.
 */
package com.ralrizo.mertstreamtv.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadMediaItemTask(
    private val viewModel: LivePlayerViewModel,
    private val streamUrl: String
) {
    suspend fun run() {
        val mediaItem = PlayerMediaItemHelper.createMediaItemResilient(streamUrl)

        // Resets the audio sync processor's skip counter to its full delay before the new item
        // plays.
        viewModel.audioSyncProcessor?.let { it.bytesToSkip = it.delayBytes }
        viewModel.player.setMediaItem(mediaItem)
        viewModel.player.prepare()
        viewModel.player.play()

        // Restart the playback watchdog for the new stream
        viewModel.hangWatchJob?.cancel()
        // The new watchdog runs in the view model's scope, so it ends with the view model.
        viewModel.hangWatchJob = viewModel.viewModelScope.launch {
            runPlaybackWatchdog(viewModel)
        }

        viewModel.armStartTimeout(streamUrl)
    }
}
