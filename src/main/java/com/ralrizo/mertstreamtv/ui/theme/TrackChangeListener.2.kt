/*
 * A player listener that counts track changes in a Compose int state, so anything reading the
 * counter recomposes on each change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.Player
import androidx.media3.common.Tracks

internal class TrackChangeListener(
    private val changeCount: MutableIntState,
) : Player.Listener {
    override fun onTracksChanged(tracksInfo: Tracks) {
        changeCount.intValue = changeCount.intValue + 1
    }
}
