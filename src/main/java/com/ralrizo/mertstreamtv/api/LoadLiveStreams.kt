/*
 * Loads the portal's full live channel list (get_all_channels covers every category, so
 * categoryId is not sent). A non-empty result is stored, with its fetch time, under the current
 * mac in liveStreamsByMac and liveStreamFetchTimes.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.liveStreamFetchTimes
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.liveStreamsByMac
import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun LocalStalkerXtreamApi.loadLiveStreams(categoryId: String): List<LiveStream> {
    // The mac is read before the suspending fetch, so the entry is keyed by the mac in effect when
    // the load started.
    val mac = this.mac
    
    val fresh = fetchAllLiveStreams(this, getToken() ?: return emptyList())
    
    // An empty result leaves the earlier entry and time unchanged. The entry is keyed only by mac,
    // so a call for another category replaces it.
    if (fresh.isNotEmpty()) {
        // Cache the list and its fetch time for this MAC
        liveStreamsByMac[mac] = fresh
        liveStreamFetchTimes[mac] = System.currentTimeMillis()
    }
    
    return fresh
}
