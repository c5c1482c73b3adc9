/*
 * Reacts to player analytics events. Audio sink errors are only logged and trigger no recovery. A
 * player error whose message, or whose cause's message, mentions a timestamp discontinuity
 * triggers a full reload of the same URL at the current position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlayerErrorListener(
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val url: String
) : AnalyticsListener {

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: java.lang.Exception) {
        Log.d("AmlogicAudioFix", "Audio sink error suppressed: ${audioSinkError.message}")
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        if (error.message?.contains("timestamp discontinuity", ignoreCase = true) == true ||
            error.cause?.message?.contains("timestamp discontinuity", ignoreCase = true) == true) {
            // The position is read now, before the coroutine runs, so the reload resumes where the
            // error happened. Any other player error is ignored here.
            val savedPos = player.currentPosition
            scope.launch(Dispatchers.Main) {
                recoverPlayback(player, url, savedPos)
            }
        }
    }
}
