/*
 * Saves the selected live stream as the last channel right away, and after a four-second wait adds
 * it to the watch history. The stream is first looked up in visibleStreams, with
 * selectedStreamState as the fallback. Nothing is saved if there is no selected id or no matching
 * stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun recordRecentChannel(
    visibleStreams: List<LiveStream>,
    context: Context,
    selectedStreamIdState: androidx.compose.runtime.MutableState<Int?>,
    selectedStreamState: androidx.compose.runtime.MutableState<LiveStream?>,
    activeCategoryIdState: androidx.compose.runtime.State<String>,
    
) {
    val streamId = selectedStreamIdState.value ?: return
    val stream = visibleStreams.firstOrNull { it.streamId == streamId }
        ?: selectedStreamState.value
        ?: return
    PrefsHelper.setLastChannelId(context, streamId)
    // Name, category and logo are each skipped when null instead of being written.
    stream.name?.let { PrefsHelper.setLastChannelName(context, it) }
    stream.categoryId?.let { PrefsHelper.setLastChannelRealCategory(context, it) }
    stream.streamIcon?.let { PrefsHelper.setLastChannelLogo(context, it) }
    
    if (activeCategoryIdState.value.isNotEmpty() && activeCategoryIdState.value != "all") {
        PrefsHelper.setLastCategoryId(context, activeCategoryIdState.value)
    }

    // The category is read again after the wait, so history records any change made during the
    // delay. An empty or "all" id becomes null.
    kotlinx.coroutines.delay(4000L)

    val cat = activeCategoryIdState.value
    val recentCatId = if (cat.isNotEmpty() && cat != "all") cat else null
    PrefsHelper.addToHistory(
        context,
        com.ralrizo.mertstreamtv.model.RecentItem(
            id = streamId.toString(),
            name = stream.name ?: "",
            poster = stream.streamIcon ?: "",
            type = "live",
            categoryId = recentCatId,
            customUrl = stream.customUrl
        ),
        null
    )
}
