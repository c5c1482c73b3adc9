/*
 * Waits 1.2 s and, if the user has not paused and the player is ready, seeks to the current
 * position in place.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal suspend fun nudgeFirstFrame(player: ExoPlayer, userPaused: MutableState<Boolean>) {
    delay(1_200L)
    if (!userPaused.value && player.playbackState == Player.STATE_READY) {
        player.seekTo(player.getCurrentPosition())
    }
}

/** Marks whether the player has drawn its first frame; false re-arms the nudge. */
internal fun setFirstFrameShown(firstFrameShown: MutableState<Boolean>, shown: Boolean) {
    firstFrameShown.value = shown
}
