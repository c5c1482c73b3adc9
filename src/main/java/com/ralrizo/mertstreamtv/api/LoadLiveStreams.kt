/*
 * Loads the live streams for a category. A non-empty result is stored, with its fetch time, under
 * the current mac in liveStreamsByMac and liveStreamFetchTimes.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun LocalStalkerXtreamApi.loadLiveStreams(categoryId: String): List<LiveStream> {
    // The mac is read before the suspending fetch, so the entry is keyed by the mac in effect when
    // the load started.
    val mac = this.mac
    
    val fresh = fetchAllLiveStreams(categoryId)
    
    // An empty result leaves the earlier entry and time unchanged. The entry is keyed only by mac,
    // so a call for another category replaces it.
    if (fresh.isNotEmpty()) {
        // Cache the list and its fetch time for this MAC
        liveStreamsByMac[mac] = fresh
        liveStreamFetchTimes[mac] = System.currentTimeMillis()
    }
    
    return fresh
}
