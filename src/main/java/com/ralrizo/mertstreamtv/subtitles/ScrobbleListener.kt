/*
 * Turns ExoPlayer playing and ended events into Trakt start, pause and stop scrobbles. The
 * `scrobbleActive` flag, shared with the disposable, records that a start was sent and no stop has
 * followed.
 */
package com.ralrizo.mertstreamtv.subtitles

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScrobbleListener(
    private val scrobbleActive: Ref.BooleanRef,
    private val player: ExoPlayer,
    private val lastProgressPercent: Ref.DoubleRef,
    private val scope: CoroutineScope,
    private val context: Context,
    private val title: String,
    private val isEpisode: Boolean,
    private val year: Int?,
    private val season: Int?,
    private val episode: Int?,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Every resume sends start again with the current percentage, including after the title
        // has ended.
        if (isPlaying) {
            scrobbleActive.element = true
            val p = readProgressPercent(player, lastProgressPercent)
            sendScrobble(scope, context, title, isEpisode, year, season, episode, "start", p)
        } else if (scrobbleActive.element && player.playbackState != Player.STATE_ENDED) {
            val p = readProgressPercent(player, lastProgressPercent)
            sendScrobble(scope, context, title, isEpisode, year, season, episode, "pause", p)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && scrobbleActive.element) {
            // Clearing the flag first keeps a later dispose from sending a second stop.
            scrobbleActive.element = false
            sendScrobble(
                scope,
                context,
                title,
                isEpisode,
                year,
                season,
                episode,
                "stop",
                100.0,
            )
        }
    }
}

typealias TraktScrobbleListener = ScrobbleListener
