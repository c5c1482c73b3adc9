/*
 * Gets upcoming programs for one channel, preferring loaded XMLTV data and otherwise making a
 * single short-EPG request for that stream. It stores the result in groupedStreamsCache under the
 * stream id and always removes the channel from epgJobs when it finishes.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Application
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.model.EpgListing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// XMLTV varsa program listesini oradan al; hiçbir şey yoksa yalnızca BU kanal için
// sunucuya (Xtream getShortEpg) tek istek at.
internal suspend fun LivePlayerViewModel.fetchEpgForChannel(
    baseUrl: String, username: String, password: String, streamId: Int, pageSize: Int
) {
    try {
        // XMLTV henüz yüklenmediyse bir kez dene; boş gelirse 3 sn sonra tekrar dene.
        if (!xmltvLoaded) {
            // Set before loading so later calls skip the load. It is cleared again when both
            // attempts return nothing or a load throws, so a later call can retry.
            xmltvLoaded = true
            try {
                var loaded = EpgManager.loadXmltv(getApplication<Application>(), baseUrl, username, password)
                if (loaded.isEmpty()) {
                    delay(3000L)
                    loaded = EpgManager.loadXmltv(getApplication<Application>(), baseUrl, username, password)
                }
                if (loaded.isEmpty()) xmltvLoaded = false
            } catch (e: Exception) {
                xmltvLoaded = false
                throw e
            }
        }

        fun cacheEntry(value: List<EpgListing>) {
            if (!groupedStreamsCache.containsKey(streamId)) {
                // pendingEntries keeps cached ids in insertion order and caps them at 200. When
                // 200 are cached, adding a new id evicts the oldest; replacing an existing id
                // keeps its place.
                if (pendingEntries.size >= 200) {
                    groupedStreamsCache.remove(pendingEntries.removeAt(0))
                }
                pendingEntries.add(streamId)
            }
            groupedStreamsCache[streamId] = value
        }

        val channel = visibleStreams.firstOrNull { it.streamId == streamId }
        val xmltvPrograms = channel?.let { EpgManager.findPrograms(it) }.orEmpty()
        val nowMs = System.currentTimeMillis()
        // Keeps any program whose end is still ahead, including the one now airing.
        val upcomingXmltv = xmltvPrograms
            .filter { it.endMillis > nowMs }
            .sortedBy { it.startMillis }

        if (upcomingXmltv.isNotEmpty()) {
            // Program times go from milliseconds to second strings, for example 90500 ms becomes
            // "90".
            val mapped = upcomingXmltv.take(pageSize).map { prog ->
                EpgListing(
                    id = prog.channelId,
                    title = prog.title,
                    start = (prog.startMillis / 1000L).toString(),
                    end = (prog.endMillis / 1000L).toString(),
                    description = prog.description
                )
            }
            cacheEntry(mapped)
        } else {
            val response = RetrofitClient.create(baseUrl, username)
                .getShortEpg(username, password, streamId, pageSize)
            cacheEntry(response.epgListings ?: emptyList())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure an empty list is cached only if nothing is there, so earlier listings
        // survive.
        if (!groupedStreamsCache.containsKey(streamId)) groupedStreamsCache[streamId] = emptyList()
    } finally {
        // Runs on success and failure alike.
        epgJobs.remove(streamId)
    }
}
