/*
 * Reloads the media at once: clears the loading flag, sets a fresh item from the URL, prepares,
 * seeks to the start position and plays.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper

suspend fun playerErrorRetry(
    player: ExoPlayer,
    mediaUrl: String,
    startPosition: Long,
    loadingState: MutableState<Boolean>
) {
    loadingState.value = false
    val source = PlayerMediaItemHelper.createMediaItemResilient(mediaUrl)
    player.setMediaItem(source)
    player.prepare()
    player.seekTo(startPosition)
    player.play()
}
