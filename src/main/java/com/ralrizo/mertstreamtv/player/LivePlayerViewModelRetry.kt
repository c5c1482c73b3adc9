/*
 * Retries playback of url after a delay, but only if url is still the current stream.
 */
package com.ralrizo.mertstreamtv.player

import kotlinx.coroutines.delay

suspend fun LivePlayerViewModel.applyRetryPlayback(retryDelayMs: Long, url: String) {
    delay(retryDelayMs)
    if (currentStreamUrl == url) {
        player.f0(PlayerMediaItemHelper.createMediaItem(url))
        player.k()
        player.h()
    }
}
