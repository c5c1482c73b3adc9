/*
 * Compares the listing's parsed end time with the current clock and reports the stream's id once
 * the program has ended.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream

// Program bitmişse onExpired yayının kimliğiyle çağrılır.
private suspend fun MiniPlayerExpiryCheck(
    listing: EpgListing,
    stream: LiveStream,
    onExpired: suspend (Int) -> Unit
) {
    val now = System.currentTimeMillis()
    val endMillis = parseTimestamp(listing.end)
    // A non-positive end time never counts as expired, and a null streamId skips the callback.
    if (endMillis > 0L && now > endMillis) {
        stream.streamId?.let { onExpired(it.toInt()) }
        return
    }
}
