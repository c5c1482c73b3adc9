/*
 * Once a second, reads the view model's player and stores the difference of e0() and j() in the
 * shared state. It loops until its coroutine is cancelled at delay.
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
            val player = viewModel.getPlayer()
            var pos = player.e0() - player.j()
            // Negative differences are clamped, so the state never holds a value below zero.
            if (pos < 0L) pos = 0L
            positionState.value = pos
            delay(1000L)
        } while (true)
    }
}
