/*
 * Waits 50 milliseconds, then stops the live player through its timed stop. Cancelling the
 * coroutine during the wait skips the stop.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NavigateBackDelay(
    private val viewModel: LivePlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(50)
        viewModel.stopWithTiming()
    }
}
