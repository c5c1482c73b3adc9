/*
 * Player listener that raises an Int state by one on each tracks change. TrackVolumeItem remembers
 * its label against such a counter, so every raise makes it recompute.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.Player
import androidx.media3.common.Tracks

// Internal: Track change listener that triggers track info refresh.
private class TrackChangeListener(
    private val trackChangeCount: MutableIntState
) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) {
        trackChangeCount.intValue = trackChangeCount.intValue + 1
    }
}
