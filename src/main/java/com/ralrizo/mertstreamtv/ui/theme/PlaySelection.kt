/*
 * Starts or clears playback on one player in the list. With a selection, it builds a stream URL
 * from the account and the stream, and wraps it through PlayerMediaItemHelper. It then hands the
 * result to that player by calling f0, k and h in that order. With no selection, it calls stop and
 * then v.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper

fun playSelection(players: List<ExoPlayer>, index: Int, selection: MultiScreenSelection?) {
    val p = players[index]
    if (selection != null) {
        val stream = selection.stream
        val account = selection.account
        val url = account.url ?: ""
        val user = account.user
        val pass = account.pass

        // The demo account ignores the user and pass. It maps a few stream IDs to fixed sample
        // clips, and any other ID falls back to a default clip.
        val streamUrl = if (url == "demo") {
            when (stream.streamId.toString()) {
                "201" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4"
                "202" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4"
                "301" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4"
                "102" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/Sintel.mp4"
                else -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
            }
        } else {
            // Only one trailing slash is trimmed, so the appended /live/ segment does not produce
            // a double slash.
            val baseUrl = url.removeSuffix("/")
            val streamId = stream.streamId
            val ext = PrefsHelper.getLiveStreamExtension()
            
            // Example: base "srv/", user a, pass b, stream 7 and extension ts give
            // srv/live/a/b/7.ts.
            buildString {
                append(baseUrl)
                append("/live/")
                append(user)
                append("/")
                append(pass)
                append("/")
                append(streamId)
                append(".")
                append(ext)
            }
        }

        val mediaItem = PlayerMediaItemHelper.createMediaItem(streamUrl)
        p.setMediaItem(mediaItem)
        p.prepare()
        p.play()
    } else {
        p.stop()
        p.clearMediaItems()
    }
}
