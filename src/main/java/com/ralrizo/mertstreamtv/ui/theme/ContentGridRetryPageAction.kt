/*
 * Stores the same grid filters and shared state as the load action, so that a coroutine can call
 * loadNextPage again. The offset, the item list and the flags are the live objects the grid
 * uses.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.model.LiveStream

/** Suspending body launched from the content grid; delegates to loadNextPage. */
class ContentGridRetryPageAction(
    private val streamType: String,
    private val context: Context,
    private val categoryId: String,
    private val items: SnapshotStateList<LiveStream>,
    private val endReached: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val offset: MutableIntState
) {
    suspend fun run() {
        // The arguments and their order match the load action exactly, including the fixed 28, so
        // a retry asks for the same kind of page.
        loadNextPage(
            streamType,
            context,
            categoryId,
            items,
            28,
            endReached,
            loadingMore,
            serverUrl,
            username,
            password,
            offset
        )
    }
}
