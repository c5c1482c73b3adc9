/*
 * Fetches the streams of one category of the given type from the account's server for a dashboard
 * row and keeps them in the view model's row cache with the time they were loaded. A failed fetch
 * keeps the previous row (none: an empty row) and leaves the cache as it was.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.model.LiveStream

@Suppress("UNUSED_PARAMETER")
suspend fun loadCategoryRow(
    serverUrl: String,
    username: String,
    password: String,
    type: String,
    categoryId: String,
    context: Context,
    prevRow: List<Any>?,
    viewModel: DashboardViewModel
): List<Any> {
    val streams: List<LiveStream> = runCatching {
        fetchPage(serverUrl, username, type, password, categoryId, null, null)
    }.getOrElse { return prevRow ?: emptyList() }
    viewModel.itemStates[categoryId] = streams
    viewModel.loadedKeys[categoryId] = streams to System.currentTimeMillis()
    return streams
}
