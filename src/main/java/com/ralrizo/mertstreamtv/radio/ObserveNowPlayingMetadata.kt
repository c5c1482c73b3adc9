/*
 * collectLatest cancels a refresh still running when the title, artwork or station name changes,
 * so only the newest state reaches the player.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

// Refreshes the current MediaItem's metadata whenever the observed now-playing state changes.
internal suspend fun observeNowPlayingMetadata() {
    snapshotFlow {
        Triple(RadioPlayer.nowPlayingTitle.value, RadioPlayer.artworkUrl.value,
            RadioPlayer.currentStation.value?.name)
    }.collectLatest { refreshNowPlayingMetadata() }
}
