/*
 * Adds an audio-only mode to ExoPlayer's default buffering policy. Each track selection sets a
 * shared flag when the chosen formats include audio but no video, and both buffering decisions
 * check that flag before handing off to the parent. While the flag is set, playback is held below
 * 5 s of buffer and loading is forced below 20 s. At or above those marks the stock thresholds
 * decide. Stopping a player clears the flag.
 */
package com.ralrizo.mertstreamtv.player

import android.util.Log
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator

/**
 * DefaultLoadControl that, while the selected tracks are audio-only, holds playback until a
 * small buffer is filled and keeps loading until a larger buffer is reached. All other
 * sessions use the stock policy.
 */
class RadioAwareLoadControl(
    allocator: DefaultAllocator,
    minBufferMs: Int,
    maxBufferMs: Int,
    bufferForPlaybackMs: Int,
    bufferForPlaybackAfterRebufferMs: Int,
    targetBufferBytes: Int,
    backBufferDurationMs: Int,
    localMinBufferMs: Int,
    localMaxBufferMs: Int,
    localBufferForPlaybackMs: Int,
    prioritizeTimeOverSizeThresholds: Boolean,
    retainBackBufferFromKeyframe: Boolean,
    playerBufferOverrides: Map<String, Int>
) : DefaultLoadControl(
    allocator,
    minBufferMs,
    maxBufferMs,
    bufferForPlaybackMs,
    bufferForPlaybackAfterRebufferMs,
    targetBufferBytes,
    backBufferDurationMs,
    localMinBufferMs,
    localMaxBufferMs,
    localBufferForPlaybackMs,
    prioritizeTimeOverSizeThresholds,
    prioritizeTimeOverSizeThresholds,
    DEFAULT_BACK_BUFFER_DURATION_MS,
    retainBackBufferFromKeyframe,
    playerBufferOverrides
) {
    @Volatile
    private var audioOnly = false

    companion object {
        // Buffer an audio-only stream needs before playback may start.
        private const val AUDIO_ONLY_START_BUFFER_US = 5_000_000L
        // Buffer an audio-only stream keeps loading up to.
        private const val AUDIO_ONLY_MAX_BUFFER_US = 20_000_000L
    }

    override fun shouldStartPlayback(parameters: LoadControl.Parameters): Boolean {
        // Audio-only: wait until a small cushion is buffered before output begins.
        if (audioOnly && parameters.bufferedDurationUs < AUDIO_ONLY_START_BUFFER_US) return false
        // Past the cushion, or with video present, the parent must still agree: audio-only at 3 s
        // returns false, while at 6 s the parent's answer stands.
        return super.shouldStartPlayback(parameters)
    }

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
        // Audio-only: keep loading until the larger target is buffered.
        if (audioOnly && parameters.bufferedDurationUs < AUDIO_ONLY_MAX_BUFFER_US) return true
        // From 20 s on, the parent's own limits decide whether to go on, so loading may continue
        // further or stop there.
        return super.shouldContinueLoading(parameters)
    }

    // Clear the audio-only state when a player stops.
    override fun onStopped(playerId: PlayerId) {
        audioOnly = false
        super.onStopped(playerId)
    }

    override fun onTracksSelected(
        parameters: LoadControl.Parameters,
        trackGroups: TrackGroupArray,
        trackSelections: Array<ExoTrackSelection?>
    ) {
        var hasAudio = false
        var hasVideo = false
        for (sel in trackSelections) {
            // A selection with no format or no sample MIME type is skipped and counts as neither
            // audio nor video.
            val mime = sel?.selectedFormat?.sampleMimeType ?: continue
            if (MimeTypes.isVideo(mime)) hasVideo = true
            if (MimeTypes.isAudio(mime)) hasAudio = true
        }
        // Text or metadata tracks don't change the result; a selection with no audio leaves the
        // flag false.
        val isRadio = hasAudio && !hasVideo
        if (isRadio != audioOnly) {
            Log.i("PlaybackDiag", "RadioAwareLoadControl audioOnly=$isRadio")
        }
        audioOnly = isRadio
        super.onTracksSelected(parameters, trackGroups, trackSelections)
    }
}
