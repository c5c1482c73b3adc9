/*
 * Reports playback of one title to Trakt for as long as the composable stays in composition and
 * `enabled` is true. The effect (ScrobbleEffectInitializer) splits the raw label into a title and
 * year, then registers a `ScrobbleListener` on the player. It returns a `ScrobbleDisposable` that
 * gets the same active flag, progress holder and IO scope. When any key changes or the composable leaves, Compose
 * disposes the old pair, which may send a final stop, before a new pair is built.
 */
package com.ralrizo.mertstreamtv.subtitles

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalContext
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ScrobbleEffectInitializer

@Composable
fun TraktScrobbleEffect(
    player: ExoPlayer,
    rawTitle: String,
    isEpisode: Boolean,
    seasonNumber: Int?,
    episodeNumber: Int?,
    enabled: Boolean,
) {
    // The application context is captured because the listener and the disposable keep it for
    // coroutines launched after callbacks.
    val context = LocalContext.current.applicationContext

    DisposableEffect(
        player,
        rawTitle,
        seasonNumber,
        episodeNumber,
        enabled,
    ) {
        // The first commit's effect body: the listener is attached only while enabled, signed in
        // to Trakt and "Scrobble to Trakt" (trakt_prefs scrobble_enabled) is on; an episode also
        // needs its season and number. Otherwise disposal does nothing.
        ScrobbleEffectInitializer(enabled, context, isEpisode, seasonNumber, episodeNumber, rawTitle, player)(this) as DisposableEffectResult
    }
}

/**
 * Returns the current playback position as a percentage of the duration, falling back to
 * the last known value when the duration is unknown or the player cannot be queried.
 */
fun readProgressPercent(player: ExoPlayer, lastProgressPercent: Ref.DoubleRef): Double {
    val percent = try {
        val duration = player.duration
        // Example: a position of 30000 ms with a duration of 120000 ms gives 25.0; an unknown
        // duration is not positive, so the last value is reused.
        if (duration > 0L) {
            player.currentPosition.toDouble() / duration * 100.0
        } else {
            lastProgressPercent.element
        }
    } catch (e: Exception) {
        lastProgressPercent.element
    }
    // Storing every result gives later fallbacks the most recent known percentage.
    lastProgressPercent.element = percent
    return percent
}

fun sendScrobble(
    scope: CoroutineScope,
    context: Context,
    title: String,
    isEpisode: Boolean,
    year: Int?,
    season: Int?,
    episode: Int?,
    action: String,
    progress: Double,
) {
    // Fire-and-forget: the caller never waits for or sees the network result.
    scope.launch {
        // Movies are identified by year, episodes by season and episode number.
        TraktClient.scrobble(
            context,
            action,
            title,
            if (isEpisode) null else year,
            if (isEpisode) season else null,
            if (isEpisode) episode else null,
            progress,
        )
    }
}
