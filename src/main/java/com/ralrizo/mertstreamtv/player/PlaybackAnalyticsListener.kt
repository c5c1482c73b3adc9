/*
 * Ties first-frame and audio-start events together to tune audio sync: the first rendered frame
 * stores its time in pendingSeekPosition and ends a muted start, and the next audio advance uses
 * that time to adjust the sync delay.
 */
package com.ralrizo.mertstreamtv.player

import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.analytics.AnalyticsListener
import kotlinx.coroutines.launch

internal class PlaybackAnalyticsListener(private val viewModel: LivePlayerViewModel) : AnalyticsListener {
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        viewModel.pendingSeekPosition = eventTime.realtimeMs
        if (viewModel.startMuted) {
            viewModel.startMuted = false
            viewModel.viewModelScope.launch {
                viewModel.player.volume = 1f
                viewModel.isLoadingState = false
            }
        }
    }

    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) {
        // The stored time is consumed once, so only the first audio advance after a frame changes
        // the delay.
        val seekStartMs = viewModel.pendingSeekPosition ?: return
        viewModel.pendingSeekPosition = null
        val audioLatencyMs = eventTime.realtimeMs - seekStartMs
        val processor = viewModel.audioSyncProcessor ?: return
        // Nudge the audio delay toward a 60 ms offset from the first video frame
        processor.delayMs = (processor.delayMs + (60 - audioLatencyMs)).coerceIn(0L, 2000L)
    }
}
