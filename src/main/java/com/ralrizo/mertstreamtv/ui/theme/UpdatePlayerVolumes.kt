/*
 * Passes 1f to f on exactly one player and 0f to every other player.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.IntState
import androidx.media3.exoplayer.ExoPlayer

fun updatePlayerVolumes(
    players: List<ExoPlayer>,
    selectedIndex: IntState,
    focusedIndex: IntState
) {
    // The selected index wins; the focused index is used only when nothing is selected. Example:
    // selected -1 and focused 2 picks player 2. If both are -1, no player gets 1f.
    val audioIndex = if (selectedIndex.intValue != -1) selectedIndex.intValue else focusedIndex.intValue
    players.forEachIndexed { idx, player ->
        player.volume = if (idx == audioIndex) 1f else 0f
    }
}
