/*
 * Turns the current title into an artist-plus-track query and runs one lookup per change. A null
 * or blank query clears the artwork, and collectLatest drops a lookup that a newer title has
 * replaced.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

// Looks up album art whenever the search term built from the current title changes.
internal suspend fun observeArtwork() {
    snapshotFlow {
        RadioPlayer.currentTitle()?.let { splitArtistTitle(it) }?.let { (a, t) ->
            listOfNotNull(a, t).joinToString(" ").ifBlank { null }
        }
    }.collectLatest { query -> loadArtwork(query) }
}
