/*
 * Fetches station info on the IO dispatcher and publishes it only if the session is still current.
 * For a resolved URL that is not a playlist, it then polls the ICY title every 20 seconds until
 * the scope ends or another session starts.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Resolves the station info and, on a direct (non-playlist) stream, polls the live title.
internal suspend fun resolveStationStream(scope: CoroutineScope, context: Context, station: RadioStation, sessionId: Int) {
    val info = withContext(Dispatchers.IO) { RadioDirectory.info(station.name, context) }
    if (sessionId != RadioPlayer.currentSessionId) return
    RadioPlayer.currentInfo.value = info

    val streamUrl = info?.urlResolved
    if (streamUrl.isNullOrBlank()) return
    // For example, a URL ending in .M3U8 is lowercased to .m3u8 and stops here, while one ending
    // in .mp3 goes on to polling.
    val isIce = !(streamUrl.lowercase().endsWith(".m3u8") ||
        streamUrl.lowercase().endsWith(".pls") || streamUrl.lowercase().endsWith(".m3u"))
    if (!isIce) return

    while (scope.isActive && sessionId == RadioPlayer.currentSessionId) {
        val title = withContext(Dispatchers.IO) { IcyReader.readTitle(streamUrl) }
        if (sessionId != RadioPlayer.currentSessionId) return
        RadioPlayer.nowPlayingTitle.value = title
        delay(20_000L)
    }
}
