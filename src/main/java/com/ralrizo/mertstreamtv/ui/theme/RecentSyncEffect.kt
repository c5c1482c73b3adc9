/*
 * Refreshes the recent ids and the channel view for the applied query when auto-sync is on. When
 * auto-sync is off, it may only promote the typed query to the applied one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun syncRecentItems(
    recentIds: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    viewModel: LivePlayerViewModel,
    autoSync: androidx.compose.runtime.MutableState<Boolean>,
    appliedQuery: androidx.compose.runtime.MutableState<String>,
    inputQuery: androidx.compose.runtime.MutableState<String>,
    itemCount: androidx.compose.runtime.MutableIntState,
    lastItemCount: androidx.compose.runtime.MutableIntState,
    context: android.content.Context,
    username: String,
    password: String,
    server: String
) {
    if (!autoSync.value) {
        // The typed query is applied only if the item count is unchanged since the last sync and
        // the text is non-empty and new; e.g. count 5, last 5, input "news", applied "" gives
        // applied "news".
        if (itemCount.intValue == lastItemCount.intValue &&
            inputQuery.value.isNotEmpty() &&
            appliedQuery.value != inputQuery.value
        ) {
            appliedQuery.value = inputQuery.value
        }
        return
    }
    // Resets the typed text and records the count that the off branch compares against later.
    inputQuery.value = appliedQuery.value
    lastItemCount.intValue = itemCount.intValue
    // Loading runs on Dispatchers.Default, and the recent ids are then replaced wholesale rather
    // than merged.
    val (recentCandidates, allStreams) = withContext(Dispatchers.Default) {
        loadRecentAndLiveStreams(context, appliedQuery)
    }
    recentIds.clear()
    recentIds.addAll(recentCandidates)
    val (categoryId, categoryName, kind) = resolveCategoryTriple(
        username,
        password,
        server,
        viewModel,
        appliedQuery.value
    )
    viewModel.loadChannelsForCategory(
        categoryId,
        categoryName,
        kind,
        appliedQuery.value,
        allStreams.mapNotNull { it.streamId }
    )
}
