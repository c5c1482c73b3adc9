/*
 * After a short wait, reads the history stored for the current account and category. It keeps up
 * to five live items other than the playing stream and shows the recent panel when any remain.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

suspend fun loadRecentItems(
    context: android.content.Context,
    categoryIdState: MutableState<String>,
    username: String,
    password: String,
    serverUrl: String,
    viewModel: LivePlayerViewModel,
    selectedStreamId: MutableIntState,
    recentLiveItems: MutableState<List<RecentItem>>,
    showRecent: MutableState<Boolean>,
    recentVisible: MutableState<Boolean>,
    recentLoading: MutableState<Boolean>,
    recentRefreshKey: MutableIntState
) {
    delay(500L)
    val data = PrefsHelper.getHistory(context, buildAccountJson(
            username,
            password,
            serverUrl,
            viewModel,
            categoryIdState.value
        ))
    // History ids are strings, so the int selection is converted first; with selection 42, a live
    // item with id "42" is dropped.
    recentLiveItems.value = data.filter { it.type == "live" && it.id != selectedStreamId.intValue.toString() }.take(5)
    // With no items left, the visibility, loading and refresh-key states keep their previous
    // values.
    if (recentLiveItems.value.isNotEmpty()) {
        showRecent.value = true
        recentVisible.value = true
        recentLoading.value = false
        recentRefreshKey.intValue++
    }
}
