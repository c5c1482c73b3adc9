/*
 * Refreshes live categories and the full stream list in the background without surfacing errors.
 * Non-empty categories replace the stored list with a fetch timestamp, and channel filters are
 * re-applied on the default dispatcher. The stream list then replaces the "__all__" cache entry.
 * The silentRefreshRunning flag is cleared in every outcome, so another refresh can start
 * afterwards.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import android.util.Log
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SilentCategoryRefresh(
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val viewModel: LivePlayerViewModel,
    private val context: Context
) {
    suspend fun run() {
        try {
            val api = RetrofitClient.getApi(serverUrl, username)
            val cats = api.getLiveCategories(username, password)
            if (cats.isNotEmpty()) {
                viewModel.rawCategories = cats
                viewModel.lastCategoryFetchTime = System.currentTimeMillis()
                // Kanal filtreleri yeni kategori listesine göre yeniden uygulanır
                withContext(Dispatchers.Default) {
                    viewModel.applyLiveFilters(context)
                }
            }
            // A failed stream fetch is swallowed here, so the refreshed categories are still kept.
            val allStreams = try { api.getLiveStreams(username, password) } catch (_: Exception) { null }
            if (!allStreams.isNullOrEmpty()) {
                viewModel.categoryStreamsCache["__all__"] = allStreams
            }
        } catch (e: Exception) {
            // A category fetch error skips the stream fetch and is only logged.
            Log.e("CategoryFetch", "refreshCategoriesSilently başarısız: ${e.javaClass.simpleName}: ${e.message}")
        } finally {
            viewModel.silentRefreshRunning = false    // Yenileme bayrağını serbest bırak
        }
    }
}
