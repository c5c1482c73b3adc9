/*
 * Builds a playable item for a station and hands it to the player. Each player call and each error
 * report is checked against the session id, so a load that finishes late cannot overwrite a
 * station switch made in the meantime.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import java.util.concurrent.CancellationException

// Loads the station's stream into the player, titled with the station name and category.
// The player is only touched, and an error only reported, while the session is still current.
internal suspend fun loadStationItem(station: RadioStation, sessionId: Int, player: ExoPlayer) {
    try {
        val helper = PlayerMediaItemHelper
        val baseItem: MediaItem = helper.createMediaItemResilient(station.url)
        val item = baseItem.buildUpon().setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(station.name)
                .setArtist(station.categoryName)
                .build(),
        ).build()
        // If a newer session began while the item was being built, return here and leave the
        // player as the newer session set it.
        if (sessionId != RadioPlayer.currentSessionId) return
        player.setMediaItem(item)
        player.prepare()
        player.playWhenReady = true
    } catch (t: Exception) {
        // Rethrown so coroutine cancellation still propagates and is not reported as a playback
        // error.
        if (t is CancellationException) throw t
        if (sessionId == RadioPlayer.currentSessionId) {
            RadioPlayer.updateStatus(RadioPlayer.Status.ERROR)
        }
    }
}
