/*
 * Retries a player whose playback failed because the input format was not recognized. On such an
 * error it rebuilds the stream URL for the selection at selectionIndex and flips that URL's
 * membership in PlayerMediaItemHelper.bypassUrls. It then reloads the same player with a fresh
 * media item and starts playback again. All other errors are ignored by this listener.
 *
 * The second form (player, scope, url) reacts to player analytics events instead. Audio sink
 * errors are only logged and trigger no recovery. A player error whose message, or whose cause's
 * message, mentions a timestamp discontinuity triggers a full reload of the same URL at the
 * current position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerErrorListener : Player.Listener, AnalyticsListener {
    private var selectionIndex = 0
    private lateinit var selectionsState: androidx.compose.runtime.MutableState<List<MultiScreenSelection>>
    private lateinit var player: ExoPlayer
    private lateinit var scope: CoroutineScope
    private lateinit var url: String
    private val retriedStreamUrls = mutableSetOf<String>()

    constructor(
        selectionIndex: Int,
        selectionsState: androidx.compose.runtime.MutableState<List<MultiScreenSelection>>,
        player: ExoPlayer
    ) {
        this.selectionIndex = selectionIndex
        this.selectionsState = selectionsState
        this.player = player
    }

    internal constructor(
        player: ExoPlayer,
        scope: CoroutineScope,
        url: String
    ) {
        this.player = player
        this.scope = scope
        this.url = url
    }

    override fun onPlayerError(error: PlaybackException) {
        var throwable: Throwable? = error
        // The format exception is matched at any depth of the cause chain, not only as the
        // top-level error; the loop ends at the first null cause.
        while (throwable != null) {
            if (throwable is UnrecognizedInputFormatException) {
                // If the selection list no longer has this index, the error is dropped without a
                // retry.
                val selection = selectionsState.value.getOrNull(selectionIndex) ?: return
                val stream = selection.stream
                val account = selection.account
                // A null account url is treated the same as an empty one.
                val url = account.url ?: ""
                val streamUrl = when {
                    // The demo account maps a few streamIds to fixed sample files, and any other
                    // id falls back to a default one.
                    url == "demo" -> when (stream.streamId.toString()) {
                        "102" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/Sintel.mp4"
                        "201" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4"
                        "202" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4"
                        "301" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4"
                        else -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
                    }
                    else -> buildString {
                        // The trailing slash is dropped so it is not doubled. For example, url
                        // "host/", user u, pass p, streamId 5 and extension ts give
                        // host/live/u/p/5.ts.
                        append(url.removeSuffix("/"))
                        append("/live/")
                        append(account.user)
                        append("/")
                        append(account.pass)
                        append("/").append(stream.streamId).append(".").append(PrefsHelper.getLiveStreamExtension())
                    }
                }
                // Tanınmayan format: URL'nin bypass durumunu tersine çevirip akışı yeniden başlat
                // Each URL is flipped once per listener; once both modes have failed, no further reload.
                if (!retriedStreamUrls.add(streamUrl)) return
                if (!PlayerMediaItemHelper.isBypassUrl(streamUrl)) {
                    // First failure for this URL: the set is updated before createMediaItem is
                    // called, so the new item is built with the URL already added.
                    PlayerMediaItemHelper.bypassUrls.add(streamUrl)
                    player.setMediaItem(PlayerMediaItemHelper.createMediaItem(streamUrl))
                    player.prepare()
                    player.setPlayWhenReady(true)
                } else {
                    // An error on a URL that is already in the set removes it again and triggers
                    // one reload in the other mode.
                    PlayerMediaItemHelper.bypassUrls.remove(streamUrl)
                    player.setMediaItem(PlayerMediaItemHelper.createMediaItem(streamUrl))
                    player.prepare()
                    player.setPlayWhenReady(true)
                }
                // Stops after the first matching cause, so each error causes at most one reload.
                return
            }
            throwable = throwable.cause
        }
    }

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
