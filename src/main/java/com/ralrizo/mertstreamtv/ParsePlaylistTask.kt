/*
 * Suspends until UniversalPlaylistEngine.loadPlaylist finishes loading the playlist with the given
 * URL and credentials.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

suspend fun parsePlaylistTask(
    context: Context,
    url: String,
    user: String,
    pass: String
) {
    UniversalPlaylistEngine.performFullPlaylistRefresh(context, url, user, pass)
}
