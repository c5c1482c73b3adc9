/*
 * Once a second, reads the view model's player and stores how far its buffer reaches past the
 * playing position in the shared state. It loops until its coroutine is cancelled at delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PositionPollingEffect(
    val viewModel: LivePlayerViewModel,
    val positionState: MutableState<Long>
) {
    public final suspend fun run(scope: CoroutineScope) {
        do {
            val player = viewModel.player
            var pos = player.bufferedPosition - player.currentPosition
            // Negative differences are clamped, so the state never holds a value below zero.
            if (pos < 0L) pos = 0L
            positionState.value = pos
            delay(1000L)
        } while (true)
    }
}
