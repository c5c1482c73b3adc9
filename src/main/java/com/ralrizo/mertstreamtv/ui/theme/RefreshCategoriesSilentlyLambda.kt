/*
 * Fetches the live, vod or series categories again from the server. When the list is non-empty, it
 * stores the list, stamps the fetch time, auto-hides adult categories and reapplies filters and
 * sorting. Failures are only logged, so the current categories stay as they were.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient

internal class RefreshCategoriesSilentlyLambda(private val context: Context, private val viewModel: DashboardViewModel, private val baseUrl: String, private val username: String, private val categoryType: String, private val password: String) {
    suspend operator fun invoke() {
        try {
            val api = RetrofitClient.getApi(baseUrl, username)
            // Any type other than "live" or "vod" falls through to series categories.
            val fresh = when (categoryType) { "live" -> api.getLiveCategories(username, password); "vod" -> api.getVodCategories(username, password); else -> api.getSeriesCategories(username, password) }
            if (fresh.isNotEmpty()) {
                viewModel.currentCategories = fresh
                viewModel.lastFetchTime = System.currentTimeMillis()
                PrefsHelper.autoHideAdultCategories(context, categoryType, fresh)
                viewModel.applyFiltersAndSorting(context, categoryType, fresh)
            }
        } catch (e: Exception) { Log.e("NovaStream", "refreshCategoriesSilently başarısız ($categoryType): ${e.message}") }
        finally { viewModel.prefetchDone = false }
    }
}
