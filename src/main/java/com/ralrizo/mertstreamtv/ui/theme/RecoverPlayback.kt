/*
 * Reloads the player from the stream URL and resumes at a given position, throwing away the old
 * pipeline entirely.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper

internal suspend fun recoverPlayback(player: ExoPlayer, url: String, resumePos: Long) {
    player.stop()
    player.clearMediaItems()
    player.setMediaItem(PlayerMediaItemHelper.createMediaItemResilient(url))
    player.prepare()
    // The seek comes after prepare so the fresh source starts at resumePos instead of zero.
    player.seekTo(resumePos)
    player.playWhenReady = true
}
