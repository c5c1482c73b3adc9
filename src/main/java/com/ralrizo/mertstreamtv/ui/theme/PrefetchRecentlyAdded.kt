/*
 * Reads the server's VOD list one entry at a time and keeps only the 30 most recent entries, then
 * publishes them on the main thread and caches them under "vod". A size-bounded priority queue,
 * ordered by recencySortKey, holds the current best 30 while the JSON array is being read. The
 * finally block always calls publishRecentlyAddedVodDone on the main thread, whatever the outcome.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import com.google.gson.stream.JsonReader
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.PriorityQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DashboardViewModel.prefetchRecentlyAddedVod(serverUrl: String, username: String, password: String) {
    try {
        val api = RetrofitClient.createApi(serverUrl, username)
        val response = api.getVodStreamsStream(username, password)
        val reader = JsonReader(response.charStream())
        // Keeps the 30 most recent streams; the least recent one sits at the head.
        val queue = PriorityQueue<LiveStream>(30, compareBy { recencySortKey(it) })
        try {
            reader.beginArray()
            while (reader.hasNext()) {
                val stream = try {
                    DashboardViewModel.parseLiveStream(reader)
                } catch (e: Exception) {
                    Log.e("NovaStream", "Parsing error in VOD stream, aborting prefetch: ${e.message}", e)
                    break
                }
                // Entries that fail to parse into a stream, or that have no streamId, are skipped
                // without counting toward the 30.
                if (stream != null && stream.streamId != null) {
                    val sortKey = recencySortKey(stream)
                    if (queue.size < 30) {
                        queue.add(stream)
                    } else if (sortKey > recencySortKey(queue.peek())) {
                        queue.add(stream)
                        if (queue.size > 30) {
                            queue.poll()
                        }
                    }
                }
            }
            reader.endArray()
        } finally {
            reader.close()
        }
        // Iterating a PriorityQueue gives no useful order, so the list is sorted newest first
        // here.
        val finalizedVodList = queue.toList().sortedByDescending { recencySortKey(it) }
        if (finalizedVodList.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                vodRecentlyAdded.value = finalizedVodList
            }
            DashboardViewModel.cacheRecentlyAdded(this@prefetchRecentlyAddedVod, "vod", serverUrl, username, finalizedVodList)
        }
        Log.d("NovaStream", "Prefetch finished for last_added_vod. Total: ${finalizedVodList.size}")
    } catch (e: Exception) {
        Log.e("NovaStream", "Error prefetching last_added_vod: ${e.message}", e)
    } finally {
        // This runs after success, after an empty result and after an exception, so the done
        // signal is never skipped.
        withContext(Dispatchers.Main) {
            vodPrefetching.value = false
        }
    }
}

// The "added" timestamp when it is positive, otherwise the stream id.
private fun recencySortKey(stream: LiveStream): Long {
    // For example, an added value of "0" or "abc" is rejected here, and the stream id is used
    // instead.
    val byAdded = stream.added?.toLongOrNull()?.takeIf { it > 0L }
    return byAdded ?: (stream.streamId?.toLong() ?: 0L)
}
