/*
 * Builds a click callback that turns a recent item into the current live selection and then plays
 * it. It writes type, channel id, name, logo and category into the shared Compose states. It then
 * either navigates to the live route or hands a built stream URL to an external player, depending
 * on the stored live-player preference.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.model.RecentItem

// Selects a live channel from a recent item and plays it with the configured live player.
fun buildOnLiveChannelClick(
    context: Context,
    onNavigate: (String, Boolean) -> Unit,
    selectedTypeState: MutableState<String>,
    channelIdState: MutableIntState,
    nameState: MutableState<String>,
    logoState: MutableState<String>,
    sourceState: State<Triple<String, Any?, Any?>>,
    selectedCatIdState: MutableState<String>
): (RecentItem) -> Unit {
    return { ch ->
        selectedTypeState.value = "live"
        // Non-numeric ids become -1, which skips the category lookup below; for example "abc"
        // gives -1.
        channelIdState.intValue = ch.id.toIntOrNull() ?: -1
        nameState.value = ch.name
        logoState.value = ch.poster
        val queryingCat = if (channelIdState.intValue != -1) {
            PrefsHelper.resolveCategoryId(channelIdState.intValue, context, sourceState.value.first, ch.categoryId ?: "")
        } else null
        // Prefers the resolved category, then falls back to the item's own category, then to an
        // empty string.
        selectedCatIdState.value = queryingCat ?: ch.categoryId ?: ""

        val livePlayer = PrefsHelper.getLivePlayer(context)
        if (livePlayer == "ExoPlayer") {
            onNavigate(MainActivityContent.getLiveRoute(context), false)
        } else {
            val (url, user, pass) = sourceState.value
            val cleanUrl = url.removeSuffix("/")
            val ext = PrefsHelper.getLiveStreamExtension()
            PlayerIntentHelper.openWithExternalPlayer(context, "$cleanUrl/live/$user/$pass/${ch.id}.$ext", ch.name, livePlayer)
        }
    }
}
