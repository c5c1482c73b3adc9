/*
 * Loads the VOD or series detail for one stream over the Xtream API using the saved server,
 * username and password. The call runs on the IO dispatcher, and any exception other than cancellation returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchStalkerDetail(context: Context, streamId: String, contentType: String): ContentDetailResponse? {
    return try {
        val api = RetrofitClient.createXtreamApi(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context))
        // A non-numeric streamId such as "abc" becomes 0 rather than failing.
        val syntheticId = streamId.toIntOrNull() ?: 0
        withContext(Dispatchers.IO) {
            if (contentType == "vod") {
                api.getVodInfo(PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), syntheticId)
            } else {
                api.getSeriesInfo(PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), syntheticId)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) { null }
}
