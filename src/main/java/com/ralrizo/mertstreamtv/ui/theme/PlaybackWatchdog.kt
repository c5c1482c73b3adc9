/*
 * Polls the player once a second, forever, and reloads the same URL at the current position when
 * buffering or a frozen position lasts too long. The counters grow by 1000 per tick, so they hold
 * elapsed milliseconds. After two buffering reloads, a third timeout stops the player, clears
 * loadingState and sets errorMessage. The loop never returns and ends only when its coroutine is
 * cancelled at delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.delay

private suspend fun playbackWatchdog(
    player: ExoPlayer,
    isLive: Boolean,
    context: Context,
    mediaUrl: String,
    startTime: MutableLongState,
    loadingState: MutableState<Boolean>,
    errorMessage: MutableState<String?>
) {
    var stuckCounter = 0
    var bufferingCounter = 0
    var lastPos = -1L
    var retryCount = 0
    var everBuffered = false
    while (true) {
        delay(1000)
        val state = player.playbackState
        val playing = player.isPlaying
        val pos = player.currentPosition

        if (state == Player.STATE_READY) everBuffered = true

        if (state == Player.STATE_BUFFERING) {
            bufferingCounter += 1000
            stuckCounter = 0
            val elapsed = System.currentTimeMillis() - startTime.longValue
            // Example: 30 s after startTime with an earlier ready state, the limit is 60 s.
            // Otherwise live waits 15 s and other media 25 s before any ready state, and both wait
            // 20 s after one.
            val buffTimeout = if (elapsed < 90_000 && everBuffered) 60_000L
                             else if (isLive) (if (everBuffered) 20_000L else 15_000L) else (if (everBuffered) 20_000L else 25_000L)
            if (bufferingCounter >= buffTimeout) {
                bufferingCounter = 0
                retryCount++
                if (retryCount > 2) {
                    player.stop()
                    loadingState.value = false
                    errorMessage.value = AppStrings.getString(context, R.string.player_stream_failed_retries)
                    retryCount = 0; bufferingCounter = 0; stuckCounter = 0
                } else {
                    val resumePos = player.currentPosition
                    player.setMediaItem(PlayerMediaItemHelper.createMediaItemResilient(mediaUrl))
                    player.prepare()
                    player.seekTo(resumePos)
                    player.play()
                }
            }
        } else if (state == Player.STATE_READY && playing) {
            bufferingCounter = 0
            if (stuckCounter == 0) retryCount = 0

            // A lastPos of -1 marks the first ready tick, which never counts as stuck. Live allows
            // 30 s of frozen position and other media 15 s.
            if (lastPos != -1L && pos == lastPos) {
                stuckCounter += 1000
                val stuckTimeout = if (isLive) 30_000L else 15_000L
                if (stuckCounter >= stuckTimeout) {
                    stuckCounter = 0
                    val resumePos = player.currentPosition
                    player.setMediaItem(PlayerMediaItemHelper.createMediaItemResilient(mediaUrl))
                    player.prepare()
                    player.seekTo(resumePos)
                    player.play()
                }
            } else {
                stuckCounter = 0
            }
            lastPos = pos
        } else {
            bufferingCounter = 0
            stuckCounter = 0
            // Any other state resets tracking, so a pause is not later taken for a stall.
            lastPos = -1L
        }
    }
}
