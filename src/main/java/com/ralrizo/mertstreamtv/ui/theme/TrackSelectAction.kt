/*
 * Shares its counter with TrackChangeListener, so both player-reported and user-made track changes
 * bump it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.media3.exoplayer.ExoPlayer

/** Selects the given track and bumps the change counter so the track list recomposes. */

internal class TrackSelectAction(
    private val context: Context,
    private val player: ExoPlayer,
    private val track: TrackInfo,
    private val changeCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        selectTrack(context, player, track)
        // Runs after selectTrack returns. If that call throws, the counter stays unchanged.
        changeCount.intValue = changeCount.intValue + 1
    }
}
