/*
 * Clears the artwork first so old art never shows during a new lookup; a null query only clears
 * it.
 */
package com.ralrizo.mertstreamtv.radio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadArtwork(query: String?) {
    RadioPlayer.artworkUrl.value = null
    if (query == null) return
    val url = withContext(Dispatchers.IO) { ItunesCover.artwork(query) }
    RadioPlayer.artworkUrl.value = url
}
