/*
 * Fetches the raw category list for the current tab, without renaming, hiding or sorting, through
 * an API client built per call by RetrofitClient; CategoryLoader runs it on the IO dispatcher and
 * processes the result.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope

internal class CategoryRawLoader(
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val tabIndex: MutableIntState,
) : suspend (CoroutineScope) -> List<com.ralrizo.mertstreamtv.model.Category> {
    override suspend fun invoke(scope: CoroutineScope): List<com.ralrizo.mertstreamtv.model.Category> {
        val api = RetrofitClient.createApi(baseUrl, username)
        // The tab is read at call time: 0 gives live categories, 1 VOD, and any other value falls
        // through to series.
        return when (tabIndex.intValue) {
            0 -> api.getLiveCategories(username, password)
            1 -> api.getVodCategories(username, password)
            else -> api.getSeriesCategories(username, password)
        }
    }
}
