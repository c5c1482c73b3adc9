/*
 * After three seconds, loads saved history and keeps up to five live entries other than the one
 * now selected. The loading flag is set before the read, and the presence flag and counter change
 * only when something was found.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem

import kotlinx.coroutines.delay

internal suspend fun refreshRecentItems(
    context: Context,
    loadingState: MutableState<Boolean>,
    selectedStreamIdState: MutableState<Int?>,
    recentItemsState: MutableState<List<RecentItem>>,
    hasRecentState: MutableState<Boolean>,
    refreshCounter: MutableIntState
) {
    delay(3000)
    loadingState.value = true
    val history = PrefsHelper.getHistory(context, null)
    // Ids compare as strings, so a selected id of 7 excludes an entry with id "7"; take(5) keeps
    // the first five matches.
    recentItemsState.value = history.filter {
        it.type == "live" && it.id != selectedStreamIdState.value?.toString()
    }.take(5)
    // An empty result leaves hasRecentState unchanged rather than setting it false.
    if (recentItemsState.value.isNotEmpty()) {
        hasRecentState.value = true
        refreshCounter.intValue++
    }
}
