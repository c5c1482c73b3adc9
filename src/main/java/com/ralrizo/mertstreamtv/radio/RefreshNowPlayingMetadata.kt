/*
 * Rebuilds the player's current item metadata from the shared now-playing state. Nothing happens
 * unless playback is active and a player, station and current item all exist.
 */
package com.ralrizo.mertstreamtv.radio

import android.net.Uri
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi

/**
 * Replaces the current MediaItem's metadata with the live title, station name and artwork
 * when it differs from what the item already carries.
 */
@UnstableApi
internal suspend fun refreshNowPlayingMetadata() {
        if (!RadioPlayer.isPlaybackActive) return
        val exo = RadioPlayer.activePlayer ?: return
        val station = RadioPlayer.currentStation.value ?: return
        val stationName = station.name
        val current = exo.currentMediaItem ?: return
        try {
            val fullTitle = RadioPlayer.currentTitle()
            // With a live title, splitArtistTitle supplies the track and the artist. Without one,
            // the station name becomes the title and the category becomes the artist.
            val (track, parsedArtist) = if (fullTitle != null) splitArtistTitle(fullTitle) else stationName to null
            // Artwork falls back from looked-up art, to the station logo, to the info favicon; a
            // blank result sets no artwork URI.
            val art = (RadioPlayer.artworkUrl.value ?: station.logo ?: RadioPlayer.currentInfo.value?.favicon)
                ?.takeIf { it.isNotBlank() }
            val md = MediaMetadata.Builder()
                .setTitle(track)
                .setArtist(parsedArtist ?: if (fullTitle != null) stationName else station.categoryName)
                .setAlbumTitle(stationName)
                .also { if (art != null) it.setArtworkUri(Uri.parse(art)) }
                .build()
            // Comparing first skips replaceMediaItem when the metadata is unchanged.
            if (current.mediaMetadata != md) {
                val idx = exo.currentMediaItemIndex
                val updated = current.buildUpon().setMediaMetadata(md).build()
                exo.replaceMediaItem(idx, updated)
            }
        } catch (_: Exception) { /* metadata failures are ignored */ }
}
