/*
 * Fetches the full live stream list for the given account and stores it under the "__all__" key of
 * the view model's category stream cache.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.api.RetrofitClient

class PrefetchAllStreamsTask(
    private val viewModel: LivePlayerViewModel,
    private val serverUrl: String,
    private val username: String,
    private val password: String
) {
    suspend fun run() {
        try {
            val api = RetrofitClient.getApi(serverUrl, username)
            val allStreams = api.getLiveStreams(username, password)
            // An empty response leaves any earlier cached list in place.
            if (allStreams.isNotEmpty()) {
                viewModel.categoryStreamsCache["__all__"] = allStreams
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
