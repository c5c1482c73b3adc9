/*
 * The hooks MainActivityContent drives the live player view model through: the active credentials,
 * the route on screen, picture-in-picture and refresh requests.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import java.util.WeakHashMap

private val liveRoutes = setOf("live_epg", "live_player", "live_epg_classic")
private val lastCredentials = WeakHashMap<LivePlayerViewModel, Triple<String, String, String>>()

/** A change of account drops the categories and channels loaded for the previous one. */
fun LivePlayerViewModel.setCredentials(credentials: Triple<String, String, String>) {
    val previous = lastCredentials.put(this, credentials)
    if (previous != null && previous != credentials) resetCategoryState()
}

/** Loads the live categories of the account when a live route opens; the loads report their own errors. */
fun LivePlayerViewModel.loadForRoute(context: Context, route: String, credentials: Triple<String, String, String>): String? {
    if (route !in liveRoutes) return null
    val (url, user, pass) = credentials
    if (url.isBlank()) return null
    fetchCategories(context, url, user, pass)
    fetchGroupedLiveCategoriesIfMultiAccount(context)
    return null
}

/** Reloads the categories of the active account. */
fun LivePlayerViewModel.refresh(context: Context) {
    resetCategoryState()
    fetchCategories(context, PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context))
}

/** Live playback runs only while a live route shows. */
fun LivePlayerViewModel.onRouteChanged(route: String) {
    if (route !in liveRoutes) stopPlayer()
}

/** The small picture-in-picture window keeps the stream playing. */
fun LivePlayerViewModel.onPipModeChanged(isInPipMode: Boolean) {
    if (isInPipMode && !player.isPlaying && currentStreamUrl.value != null) player.play()
}
