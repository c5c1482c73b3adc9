/*
 * Stores the same grid filters and shared state as the load action, so that a coroutine can call
 * loadNextPage again. The page counter, the recent list and the selection state are the live
 * objects the grid uses.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.model.RecentItem

/** Suspending body launched from the content grid; delegates to loadNextPage. */
class ContentGridRetryPageAction(
    private val categoryId: String,
    private val context: Context,
    private val searchQuery: String,
    private val recentItems: SnapshotStateList<RecentItem>,
    private val recentItemState: MutableState<RecentItem?>,
    private val visibleState: MutableState<Boolean>,
    private val contentType: String,
    private val sortOrder: String,
    private val genre: String,
    private val pageState: MutableIntState
) {
    suspend fun run() {
        // The arguments and their order match the load action exactly, including the fixed 28, so
        // a retry asks for the same kind of page.
        loadNextPage(
            categoryId,
            context,
            searchQuery,
            recentItems,
            28,
            recentItemState,
            visibleState,
            contentType,
            sortOrder,
            genre,
            pageState
        )
    }
}
