/*
 * Streams the series list from the server as JSON and keeps only the 30 newest series entries by
 * recency key, then hands them to the view model newest first. Elements are read one at a time
 * rather than the whole list being loaded, and the size-bounded heap keeps each comparison against
 * a single cutoff. A non-empty result is published on the main thread and then cached under
 * "series". The prefetch is marked finished on the main thread whether the run succeeds or fails.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import com.google.gson.stream.JsonReader
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.PriorityQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrefetchRecentlyAddedLambda(private val baseUrl: String, private val username: String, private val password: String, private val viewModel: DashboardViewModel) {
    suspend operator fun invoke() {
        try {
            val api = RetrofitClient.getApi(baseUrl, username)
            val responseBody = api.getSeriesStreamsStream(username, password)

            // Each parseLiveStream call must consume exactly one array element so that hasNext
            // stays aligned with the stream.
            val reader = JsonReader(responseBody.charStream())
            // Min-heap that keeps only the 30 most recent series streams
            val latest30 = PriorityQueue<LiveStream>(30, compareBy { recencyKey(it) })

            try {
                reader.beginArray()
                while (reader.hasNext()) {
                    val stream = try {
                        DashboardViewModel.parseLiveStream(reader)
                    } catch (e: Exception) {
                        Log.e("NovaStream", "Parsing error in series stream, aborting prefetch: ${e.message}", e)
                        break
                    }
                    if (stream != null && stream.seriesId != null) {
                        val itemKey = recencyKey(stream)
                        // The heap head is the oldest item kept, and a new item enters only when
                        // strictly newer. With 30 items and a head key of 100, a key of 100 is skipped
                        // and 101 gets in.
                        val shouldAdd = if (latest30.size < 30) true else itemKey > recencyKey(latest30.peek())
                        if (shouldAdd) {
                            latest30.add(stream)
                            // Adding a 31st item and polling evicts the oldest, so the heap never
                            // holds more than 30.
                            if (latest30.size > 30) latest30.poll()
                        }
                    }
                }
                reader.endArray()
            } finally {
                reader.close()
            }

            // Heap iteration order is not sorted, so the keys are sorted here: 5, 9, 7 becomes 9,
            // 7, 5.
            val finalList = latest30.sortedByDescending { recencyKey(it) }
            // An empty result leaves the displayed list and the cache as they were.
            if (finalList.isNotEmpty()) {
                withContext(Dispatchers.Main) { viewModel.publishRecentlyAddedStreams(finalList) }
                DashboardViewModel.cacheRecentlyAdded(viewModel, "series", baseUrl, username, finalList)
            }
            Log.d("NovaStream", "Prefetch finished for last_added_series. Total: ${finalList.size}")
        } catch (e: Exception) {
            Log.e("NovaStream", "Error prefetching last_added_series: ${e.message}", e)
        } finally {
            // Runs after success, network errors and parse errors alike.
            withContext(Dispatchers.Main) { viewModel.publishRecentlyAddedStreamsDone() }
        }
    }

    internal companion object {
        // Uses the "added" timestamp, falling back to the series id when it is missing
        fun recencyKey(stream: LiveStream): Long {
            val raw = stream.added?.toLongOrNull() ?: 0L
            // An added value of "1700" gives 1700, while a missing, non-numeric or zero value uses
            // the series id instead.
            return if (raw > 0L) raw else stream.seriesId?.toLong() ?: 0L
        }
    }
}
