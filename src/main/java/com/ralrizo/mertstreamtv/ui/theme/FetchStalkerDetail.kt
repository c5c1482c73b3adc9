/*
 * Runs the VOD or series detail request for one stream on the IO dispatcher, and turns every
 * failure except cancellation into a printed stack trace and a null result.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchStalkerDetail(
    host: String,
    username: String,
    contentType: String,
    password: String,
    streamId: Int
): ContentDetailResponse? = try {
    val api = RetrofitClient.b(host, username)
    withContext(Dispatchers.IO) {
        loadStalkerDetail(contentType, api, username, password, streamId)
    }
} catch (e: Exception) {
    // Cancellation must propagate rather than become null.
    if (e is CancellationException) throw e
    e.printStackTrace()
    null
}
