/*
 * Picks the URL for the selected stream and starts playback on the player view model. Playback
 * restarts only when the URL changed or the player has stopped.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.State
import androidx.media3.common.Player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun streamPlaybackEffect(
    streams: List<LiveStream>,
    playerViewModel: LivePlayerViewModel,
    selectedStreamIdState: State<Int?>,
    baseUrl: String,
    username: String,
    password: String
) {
    // A null selection stops the player and returns before any URL is built.
    val streamId = selectedStreamIdState.value ?: run {
        playerViewModel.player.stop()
        return
    }
    val stream = streams.firstOrNull { it.streamId == streamId }
    val streamUrl = when {
        // When baseUrl is "demo", each known id maps to a fixed sample video and any other id
        // falls back to a default one.
        baseUrl == "demo" -> when (streamId) {
            102 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4"
            201 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4"
            202 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerEscapes.mp4"
            301 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerFun.mp4"
            else -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
        }
        // A non-empty customUrl implies a matching stream was found, so the non-null assertions
        // hold; it takes priority over the built live path.
        !stream?.customUrl.isNullOrEmpty() -> stream!!.customUrl!!
        else -> "${baseUrl.removeSuffix("/")}/live/$username/$password/$streamId.${PrefsHelper.getLiveStreamExtension()}"
    }
    // A second call with the same URL while the player is not stopped does nothing, so a running,
    // paused or buffering stream is not restarted; timeshift is cleared before every new start.
    if (playerViewModel.currentStreamUrl.value != streamUrl ||
        playerViewModel.player.playbackState == Player.STATE_IDLE ||
        playerViewModel.player.playbackState == Player.STATE_ENDED
    ) {
        playerViewModel.clearTimeshift()
        playerViewModel.playStream(streamUrl, muted = false)
    }
}
