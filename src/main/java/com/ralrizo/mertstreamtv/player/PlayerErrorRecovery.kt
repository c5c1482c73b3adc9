/*
 * Recovers from a player error by stopping playback, clearing all media items and reloading the
 * same stream URL as a freshly built media item.
 */
package com.ralrizo.mertstreamtv.player

class PlayerErrorRecovery(
    private val viewModel: LivePlayerViewModel,
    private val streamUrl: String
) {
    suspend fun run() {
        viewModel.player.stop()
        viewModel.player.clearMediaItems()
        val mediaItem = PlayerMediaItemHelper.createMediaItemResilient(streamUrl)
        viewModel.player.setMediaItem(mediaItem)
        viewModel.player.prepare()
        viewModel.player.play()
    }
}
