/*
 * Bundles a content grid's category, search text, content type, sort order, genre and its shared
 * Compose state so a coroutine can load a further page later. Construction only stores the values,
 * and nothing runs until run is called. run hands everything to loadNextPage together with the
 * fixed value 28.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.model.RecentItem

/** Suspending body launched from the content grid; delegates to loadNextPage. */
class ContentGridLoadPageAction(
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
        // The lists and state holders are passed by reference, so anything loadNextPage writes to
        // them is seen by the grid's composition.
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
