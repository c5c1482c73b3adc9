/*
 * Fills the home platform list and, only when detection returns at least one platform, the
 * provider logo map. An open profile or hidden platforms empties the list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.PlatformDetector
import com.ralrizo.mertstreamtv.home.PlatformMatch
import com.ralrizo.mertstreamtv.home.WatchProviderLogos

internal suspend fun loadPlatforms(
    profileOpen: Boolean,
    showPlatforms: Boolean,
    url: String,
    user: String,
    context: Context,
    platformsState: MutableState<List<PlatformMatch>>,
    logosState: MutableState<Map<String, String>>
) {
    // This branch leaves logosState untouched, so logos loaded earlier stay in place.
    if (profileOpen || !showPlatforms) {
        platformsState.value = emptyList()
        return
    }

    platformsState.value = PlatformDetector.load(
        url = url,
        user = user,
        pass = PrefsHelper.getPassword(context)
    )

    // This reads the value just assigned, so an empty detection result skips the logo load.
    if (platformsState.value.isEmpty()) return

    logosState.value = WatchProviderLogos.load(context)
}
