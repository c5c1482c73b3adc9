/*
 * Receives player analytics callbacks and turns each one into a single Log.i line tagged
 * PlaybackDiag. Each line is prefixed with milliseconds since startTime and with the total buffered duration, or -1
 * if that call throws. Every handler formats its text and passes it to diag, which reads
 * PrefsHelper.isBetaLogEnabled on each call, so logging follows the preference at runtime without
 * re-registering. onTimelineChanged resets startTime and loadErrorCount on a playlist change, so timings and error
 * numbers are relative to the current source.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.ralrizo.mertstreamtv.PrefsHelper
import java.io.IOException

/**
 * Diagnostic playback logger. Tag: PlaybackDiag
 * Only active when beta diagnostics are enabled.
 */
class PlayerDiagListener(
    private val context: Context,
    private val player: ExoPlayer
) : AnalyticsListener {

    private var startTime = SystemClock.elapsedRealtime()
    private var loadErrorCount = 0

    private fun diag(msg: String) {
        // A preference lookup that throws counts as disabled, so a failure there only suppresses
        // logging.
        val active = try { PrefsHelper.isBetaLogEnabled(context) } catch (_: Exception) { false }
        if (!active) return
        val now = SystemClock.elapsedRealtime() - startTime
        val buf = try { player.totalBufferedDuration } catch (_: Exception) { -1L }
        Log.i("PlaybackDiag", "+${now}ms buf=${buf}ms $msg")
    }

    override fun onPlaybackStateChanged(t: EventTime, state: Int) {
        // Unknown values print with a trailing question mark; for example, 7 becomes "7?".
        val n = when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "$state?"
        }
        diag("state=$n playWhenReady=${player.playWhenReady} pos=${t.currentPlaybackPositionMs}")
    }

    override fun onPlayerError(t: EventTime, e: PlaybackException) {
        diag("ERROR code=${e.errorCodeName} msg=${e.message} cause=${e.cause?.javaClass?.simpleName}:${e.cause?.message}")
    }

    override fun onLoadError(t: EventTime, l: LoadEventInfo, m: MediaLoadData, e: IOException, c: Boolean) {
        // The counter increments even while logging is off, because the message is built before
        // diag checks the preference. It only returns to 0 in onTimelineChanged.
        diag("LOAD_ERROR #${++loadErrorCount} canceled=$c bytes=${l.bytesLoaded} err=${e.javaClass.simpleName}:${e.message}")
    }

    override fun onTracksChanged(t: EventTime, tracks: Tracks) {
        val sb = StringBuilder("TRACKS")
        val iterator = tracks.groups.iterator()
        while (iterator.hasNext()) {
            val g = iterator.next() as Tracks.Group
            for (i in 0 until g.length) {
                // Only selected track indices are listed, each as one bracketed entry. If
                // none are set, the line is just "TRACKS".
                if (g.isTrackSelected(i)) {
                    val f = g.getTrackFormat(i)
                    sb.append(" [type=${g.mediaTrackGroup.type} mime=${f.sampleMimeType} codecs=${f.codecs} br=${f.bitrate} ch=${f.channelCount} sr=${f.sampleRate}]")
                }
            }
        }
        diag(sb.toString())
    }

    override fun onAudioUnderrun(t: EventTime, bufSize: Int, bufMs: Long, sinceMs: Long) {
        diag("AUDIO_UNDERRUN sinkBufferMs=${bufMs} sinceLastFeedMs=${sinceMs}")
    }

    override fun onAudioDecoderInitialized(t: EventTime, name: String, initializedTimestampMs: Long, ms: Long) {
        diag("AUDIO_DECODER $name init=${ms}ms")
    }

    override fun onIsLoadingChanged(t: EventTime, isLoading: Boolean) {
        diag("loading=$isLoading")
    }

    override fun onPositionDiscontinuity(t: EventTime, old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
        diag("DISCONTINUITY reason=$reason old=${old.positionMs} new=${new.positionMs}")
    }

    override fun onPlaybackParametersChanged(t: EventTime, p: PlaybackParameters) {
        diag("SPEED=${p.speed}")
    }

    override fun onIsPlayingChanged(t: EventTime, isPlaying: Boolean) {
        diag("isPlaying=$isPlaying")
    }

    override fun onTimelineChanged(t: EventTime, reason: Int) {
        val p = player
        // New stream → reset diag clock (clean slate for each source)
        if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
            // The clock and error counter are reset before the marker is logged, so the marker
            // shows +0ms.
            startTime = SystemClock.elapsedRealtime()
            loadErrorCount = 0
            diag("--- YENİ YAYIN ---")
        }
        try {
            val tl = p.currentTimeline
            // The window is read only when the timeline is not empty. Any exception in this block is
            // swallowed, so a failure drops only the TIMELINE line.
            if (!tl.isEmpty) {
                val w = Timeline.Window()
                tl.getWindow(p.currentMediaItemIndex, w)
                val isLive = w.isLive()
                val isDynamic = w.isDynamic
                val isSeekable = w.isSeekable
                val liveTarget = w.liveConfiguration?.targetOffsetMs
                val durationMs = Util.usToMs(w.durationUs)
                diag("TIMELINE live=$isLive dynamic=$isDynamic seekable=$isSeekable targetOffset=$liveTarget durMs=$durationMs")
            }
        } catch (_: Exception) {}
    }
}
