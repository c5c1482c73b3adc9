/*
 * Bundles a content grid's content type, category, server account and its shared Compose state
 * (items, end and loading flags, offset) so a coroutine can load a further page later.
 * Construction only stores the values, and nothing runs until run is called. run hands everything
 * to loadNextPage together with the fixed value 28.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.model.LiveStream

/** Suspending body launched from the content grid; delegates to loadNextPage. */
class ContentGridLoadPageAction(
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
        // The lists and state holders are passed by reference, so anything loadNextPage writes to
        // them is seen by the grid's composition.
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
