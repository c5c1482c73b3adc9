/*
 * Ends a scrobble session when the effect leaves composition or its keys change. It detaches the
 * listener, then sends stop only if a start is still outstanding.
 */
package com.ralrizo.mertstreamtv.subtitles

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScrobbleDisposable(
    private val scrobbleActive: Ref.BooleanRef,
    private val player: ExoPlayer,
    private val listener: ScrobbleListener,
    private val lastProgressPercent: Ref.DoubleRef,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val title: String,
    private val isEpisode: Boolean,
    private val year: Int?,
    private val season: Int?,
    private val episode: Int?,
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // Removing the listener first means no further callbacks fire for this session. Any
            // failure is ignored, so the stop below still runs.
            player.removeListener(listener)
        } catch (_: Throwable) {
        }
        if (scrobbleActive.element) {
            // Progress is read now, so a stop sent mid-title carries the real percentage rather
            // than 100.
            val p = readProgressPercent(player, lastProgressPercent)
            sendScrobble(coroutineScope, context, title, isEpisode, year, season, episode, "stop", p)
        }
    }
}
