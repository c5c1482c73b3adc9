/*
 * Retries playback of url after a delay, but only if url is still the current stream.
 */
package com.ralrizo.mertstreamtv.player

import kotlinx.coroutines.delay

suspend fun LivePlayerViewModel.applyRetryPlayback(retryDelayMs: Long, url: String) {
    delay(retryDelayMs)
    if (currentStreamUrl.value == url) {
        player.setMediaItem(PlayerMediaItemHelper.createMediaItem(url))
        player.prepare()
        player.play()
    }
}
