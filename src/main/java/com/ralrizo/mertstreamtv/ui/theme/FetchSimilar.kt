/*
 * Waits for a detail request started elsewhere, then looks up streams similar to it on the IO
 * dispatcher, returning null when the detail is null or any step fails.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchSimilar(
    deferred: Deferred<ContentDetailResponse?>,
    host: String,
    username: String,
    contentType: String,
    password: String
): List<LiveStream>? = try {
    val response = deferred.await()
    if (response == null) {
        null
    } else {
        // A missing movie section or category falls back to category "0".
        val categoryId = response.movieData?.categoryId ?: "0"
        val api = RetrofitClient.b(host, username)
        withContext(Dispatchers.IO) {
            fetchSimilar(contentType, api, username, password, categoryId)
        }
    }
} catch (e: Exception) {
    // Rethrown so that cancelling the caller still stops this coroutine.
    if (e is CancellationException) throw e
    e.printStackTrace()
    null
}
