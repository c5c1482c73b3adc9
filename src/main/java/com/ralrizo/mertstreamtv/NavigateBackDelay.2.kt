/*
 * Waits 50 milliseconds, then calls the live player's timed stop.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

internal suspend fun navigateBackDelay(viewModel: LivePlayerViewModel) {
    delay(50)
    viewModel.stopWithTiming()
}
