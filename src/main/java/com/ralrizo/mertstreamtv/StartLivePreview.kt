/*
 * Starts a one-time preview of the last watched live channel once the selection menu is showing.
 * It fetches categories and the saved category's channels, then builds a muted ExoPlayer for the
 * saved channel. It publishes that player through livePlayerState and tears it down after a short
 * run. MainActivity.sInitialized keeps the routine from running again while the flag stays set.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

internal suspend fun startLivePreview(
    viewModel: LivePlayerViewModel,
    context: Context,
    currentRoute: androidx.compose.runtime.MutableState<String>,
    credentials: androidx.compose.runtime.MutableState<Triple<String, String, String>>,
    livePlayerState: androidx.compose.runtime.MutableState<ExoPlayer?>
) {
    // Returns early unless the menu is "selection", the flag is still false and a host is present.
    if (currentRoute.value != "selection" || MainActivity.sInitialized || credentials.value.first.isEmpty()) return
    
    // Set before any suspension, so a second call made during the waits below sees the flag and
    // returns.
    MainActivity.sInitialized = true
    val host = credentials.value.first
    val user = credentials.value.second
    val pass = credentials.value.third
    
    viewModel.fetchCategories(context, host, user, pass)
    
    val savedCatId = PrefsHelper.getLastCategoryId(context)
    if (savedCatId.isNotEmpty()) {
        viewModel.loadChannelsForCategory(host, user, pass, savedCatId, emptyList())
    }
    
    kotlinx.coroutines.delay(400)
    
    val savedChannelId = PrefsHelper.getLastChannelId(context)
    
    // The user field counts as a MAC if it is six hex pairs joined by colons or dashes, optionally
    // led by an underscore, or if it starts with one fixed prefix. Such accounts get no preview.
    val isMac = credentials.value.second.matches(Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$")) || 
                credentials.value.second.startsWith("00:1A:79", ignoreCase = true) ||
                credentials.value.second.startsWith("00-1A-79", ignoreCase = true)

    if (savedChannelId != -1 && !isMac) {
        var tempPlayer: ExoPlayer? = null
        try {
            val cleanHost = credentials.value.first.removeSuffix("/")
            // With host "H/", user U, password P and saved channel 42, this builds
            // "H/live/U/P/42." followed by the saved live extension.
            val url = "$cleanHost/live/${credentials.value.second}/${credentials.value.third}/$savedChannelId.${PrefsHelper.getLiveStreamExtension()}"
            
            tempPlayer = ExoPlayer.Builder(context).build()
            tempPlayer.volume = 0f
            tempPlayer.setMediaItem(MediaItem.Builder().setUri(Uri.parse(url)).build())
            tempPlayer.prepare()
            tempPlayer.playWhenReady = true
            livePlayerState.value = tempPlayer
            
            // Let the muted player run for 1.5 seconds, then release it
            kotlinx.coroutines.delay(1500)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success, failure or cancellation. The state is cleared before release, so
            // the UI drops the player before it is freed.
            livePlayerState.value = null
            tempPlayer?.release()
        }
    }
}
