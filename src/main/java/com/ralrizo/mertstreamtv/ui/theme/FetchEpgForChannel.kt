/*
 * Requests a short EPG for one stream, keeps only the first listing's title, and writes a string
 * into epgTitles for that stream id in every case but cancellation. The row then recomposes from
 * the map.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CancellationException

// Stores the title of the first EPG listing (Base64-decoded when possible) for the given stream.
internal suspend fun fetchEpgForChannel(
    serverUrl: String,
    username: String,
    password: String,
    streamId: Int,
    context: Context,
    epgTitles: SnapshotStateMap<Int, String>
) {
    try {
        val api = RetrofitClient.createApi(serverUrl, username)
        // The server is asked for 10 entries, but only the first is used.
        val response = api.getShortEpg(username, password, streamId, 10)
        val listings = response.epgListings
        val currentProgram = listings?.firstOrNull()
        val title = when {
            listings != null && currentProgram != null && currentProgram.title != null -> {
                try {
                    // An invalid Base64 title throws here, and the raw title is used instead.
                    val decodedBytes = Base64.decode(currentProgram.title, Base64.DEFAULT)
                    // The bytes are decoded with the platform default charset; a plain title that
                    // decodes to invalid UTF-8 is kept raw.
                    String(decodedBytes).takeIf { '\uFFFD' !in it } ?: currentProgram.title
                } catch (e: Exception) {
                    currentProgram.title
                }
            }
            else -> {
                // This message is used when there are no listings or the first entry has no title.
                AppStrings.getLocalizedString(context, R.string.epg_no_program_info)
            }
        }
        epgTitles[streamId] = title ?: ""
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Network or parsing failures store an error text, replacing the "not available"
        // placeholder.
        epgTitles[streamId] = AppStrings.getLocalizedString(context, R.string.epg_unknown_error)
    }
}
