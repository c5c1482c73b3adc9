/*
 * After a three-second wait, clears the loading flag and reloads the media from the URL, seeking
 * to the given position and resuming; cancellation during the wait skips the reload.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.delay

suspend fun delayedMediaReload(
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
