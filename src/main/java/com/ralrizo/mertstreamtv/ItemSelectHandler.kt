/*
 * Builds the item-selection callback for content lists. It always records id, title and poster,
 * then branches on the type that is already selected. Live items play through the in-app route or
 * through an external player chosen by preference. Any other type stores URL, logo and category
 * for the detail screen and navigates there.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Live items play right away; other items open the content detail screen.
internal fun buildOnItemSelect(
    selectedChannelIdState: MutableIntState,
    selectedChannelNameState: MutableState<String>,
    selectedPosterState: MutableState<String>,
    selectedTypeState: MutableState<String>,
    lastSourceState: State<Triple<String, Any?, Any?>>,
    detailUrlState: MutableState<String?>,
    detailLogoState: MutableState<String>,
    detailCategoryState: MutableState<String?>,
    context: Context,
    onNavigate: (String, Boolean) -> Unit
): (Int, String, String, String?, String?) -> Unit {
    return { contentId, title, image, url, categoryName ->
        selectedChannelIdState.intValue = contentId
        selectedChannelNameState.value = title
        selectedPosterState.value = image
        val type = selectedTypeState.value
        // The type is read from state rather than from the item, so it must be set before this
        // callback runs.
        if (type == "live") {
            playLiveItem(context, lastSourceState.value, contentId.toString(), title, onNavigate)
        } else {
            // url and categoryName may be null and are stored as they are.
            detailUrlState.value = url
            detailLogoState.value = image
            detailCategoryState.value = categoryName
            onNavigate("content_detail", false)
        }
    }
}

/**
 * Plays a live item: in the app's live route, or in the external player the settings choose, from
 * the source's (server, user, password).
 */
internal fun playLiveItem(
    context: Context,
    source: Triple<String, Any?, Any?>,
    contentId: String,
    title: String,
    onNavigate: (String, Boolean) -> Unit
) {
    val livePlayer = PrefsHelper.getLivePlayer(context)
    if (livePlayer == "ExoPlayer") {
        onNavigate(MainActivityContent.getLiveRoute(context), false)
    } else {
        val (sourceUrl, username, password) = source
        val cleanSourceUrl = sourceUrl.removeSuffix("/")
        val ext = PrefsHelper.getLiveStreamExtension()
        // The stream URL follows base/live/user/password/id.extension; an id of 42 gives
        // ".../live/user/pass/42.<ext>".
        val directUrl = "$cleanSourceUrl/live/$username/$password/${contentId}.$ext"
        PlayerIntentHelper.openWithExternalPlayer(context, directUrl, title, livePlayer)
    }
}
