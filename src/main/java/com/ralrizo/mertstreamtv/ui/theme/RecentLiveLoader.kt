/*
 * Gathers the ids of saved favorites whose type is "live" and the live streams loaded for the
 * current query, and returns both as a pair.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun loadRecentAndLiveStreams(
    context: android.content.Context,
    query: androidx.compose.runtime.MutableState<String>
): Pair<List<String>, List<LiveStream>> {
    val recentCandidates =
        PrefsHelper.getFavorites(context).filter { it.type == "live" }.map { it.id }
    val allStreams = loadLiveStreams(context, query.value)
    return recentCandidates to allStreams
}
