/*
 * Polls the player once per second and reloads the current stream when it stays stuck for long
 * enough. Each tick classifies the state as stalled or not and counts consecutive stalled ticks.
 * After 20 such ticks (35 before any READY), it either calls returnToLiveFromTimeshift or rebuilds
 * a media item from currentStreamUrl and hands it to the player. All counters are loop-local and
 * are cleared whenever there is no URL or playWhenReady is false.
 */
package com.ralrizo.mertstreamtv.player

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runPlaybackWatchdog(vm: LivePlayerViewModel) {
    // Adaptive grace period: a stream that has reached STATE_READY at least once
    // gets a shorter detection window than a stream that never reached READY.
    var hasEverBeenReady = false

    // Progress-based stall detection. A tick counts as stalled when:
    //   1. state == BUFFERING for 3 or more consecutive ticks, OR
    //   2. state == IDLE or ENDED, or READY while not playing, OR
    //   3. state == READY + isPlaying + decoder_frame_count did not advance
    //      since the previous sample.
    // Any state transition resets the stall counter.
    var lastObservedState = vm.player.playbackState
    var tickCount = 0
    var stalledTicks = 0
    var lastSampledDecoderFrames = -1

    while (isActive) {
        delay(1000)
        val url = vm.currentStreamUrl.value
        val playWhenReady = vm.player.playWhenReady
        if (url != null && playWhenReady) {
            val state = vm.player.playbackState
            val isPlaying = vm.player.isPlaying

            if (state == Player.STATE_READY) hasEverBeenReady = true

            // Reset stall accounting on every state change; the buffering
            // tick count is only carried into BUFFERING.
            if (state != lastObservedState) {
                stalledTicks = 0
                // Every non-BUFFERING branch already zeroes tickCount, so entering BUFFERING
                // effectively counts from 0 as well.
                tickCount = if (state == Player.STATE_BUFFERING) tickCount else 0
                lastObservedState = state
                lastSampledDecoderFrames = -1
            }

            val isStalled = when (state) {
                Player.STATE_BUFFERING -> {
                    tickCount++
                    tickCount >= 3 // buffering-timeout threshold
                }
                Player.STATE_IDLE, Player.STATE_ENDED -> {
                    tickCount = 0
                    true
                }
                Player.STATE_READY -> {
                    tickCount = 0
                    if (!isPlaying) {
                        // Ready but not playing counts as a stalled tick.
                        true
                    } else {
                        // Stalled when the decoder counter did not advance
                        // since the previous sample.
                        val dc = vm.player.videoDecoderCounters
                        val hasVideoTrack = vm.player.videoFormat != null
                        if (!hasVideoTrack || dc == null) {
                            // No video format or decoder counters: reset the
                            // baseline and treat as "not stalled".
                            lastSampledDecoderFrames = -1
                            false
                        } else {
                            val curFrames = dc.renderedOutputBufferCount
                            // The >= 0 check makes the first sample after a reset (-1) only set
                            // the baseline. For example, samples 500
                            // then 500 count as a stall, while 500 then 530 do not.
                            val stalled = lastSampledDecoderFrames >= 0 && curFrames == lastSampledDecoderFrames
                            lastSampledDecoderFrames = curFrames
                            stalled
                        }
                    }
                }
                else -> {
                    tickCount = 0
                    false
                }
            }

            if (isStalled) {
                stalledTicks++
                val threshold = when {
                    hasEverBeenReady -> 20   // ~20s grace after READY
                    else -> 35               // ~35s grace before the first READY
                }
                if (stalledTicks >= threshold) {
                    // Because of && the prefix ++ runs only while timeshift is active. With
                    // maxTrackRetries 2, the first two threshold hits reload the stream and the
                    // third returns to live; nothing here resets timeshiftTickCount.
                    if (vm.isTimeshiftActive && ++vm.timeshiftTickCount > vm.timeshiftRetryLimit) {
                        vm.returnToLiveFromTimeshift()
                    } else {
                        vm.setPlaybackError(null) // Reset error on stall
                        val mediaItem = PlayerMediaItemHelper.createMediaItem(url)
                        vm.player.setMediaItem(mediaItem)
                        vm.player.prepare()
                        vm.player.play()
                    }
                    // Both recovery paths clear the counters, so the next action needs another
                    // full threshold of stalled ticks.
                    stalledTicks = 0
                    tickCount = 0
                    lastSampledDecoderFrames = -1
                }
            } else {
                // Any non-stalled tick breaks the run, so the threshold counts consecutive stalled
                // ticks only.
                stalledTicks = 0
            }
        } else {
            // Only the counters are cleared here; lastObservedState and hasEverBeenReady carry
            // over to the next active tick.
            tickCount = 0
            stalledTicks = 0
            lastSampledDecoderFrames = -1
        }
    }
}
