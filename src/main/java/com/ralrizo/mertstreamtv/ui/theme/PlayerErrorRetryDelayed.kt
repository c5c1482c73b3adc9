/*
 * Same reload as the immediate retry, but after waiting three seconds; if the coroutine is
 * cancelled during the wait, the player is left untouched.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.delay

suspend fun playerErrorRetryDelayed(
    player: ExoPlayer,
    mediaUrl: String,
    startPosition: Long,
    loadingState: MutableState<Boolean>
) {
    delay(3000)
    loadingState.value = false
    val source = PlayerMediaItemHelper.createMediaItemResilient(mediaUrl)
    player.setMediaItem(source)
    player.prepare()
    player.seekTo(startPosition)
    player.play()
}
