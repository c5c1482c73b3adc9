/*
 * Waits six seconds, then, if the player is still flagged as muted at start, clears that flag,
 * restores full volume and ends loading.
 */
package com.ralrizo.mertstreamtv.player

import kotlinx.coroutines.delay

class UnmuteAfterDelay(
    private val viewModel: LivePlayerViewModel
) {
    suspend fun run() {
        delay(6000)
        if (viewModel.startMuted) {
            viewModel.startMuted = false
            viewModel.player.volume = 1f
            viewModel.isLoadingState = false
        }
    }
}
