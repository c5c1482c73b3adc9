/*
 * Stops the live player whenever the current route is not one of the three live screens. Playback
 * therefore continues only while the live EPG views or the live player are shown.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

class LivePlayerStopCheck(
    private val viewModel: LivePlayerViewModel,
    private val navState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val currentRoute = navState.value
        if (!listOf("live_epg", "live_player", "live_epg_classic").contains(currentRoute)) {
            viewModel.stopPlayer()
        }
    }
}
