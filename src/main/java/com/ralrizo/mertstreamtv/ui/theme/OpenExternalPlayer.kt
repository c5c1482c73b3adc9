/*
 * Opens a dashboard stream in an outside player app: the live player chosen in the settings, or
 * the system's choice when the settings name the built-in player. The stream is the one the url
 * plays (its title is given apart).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PlayerIntentHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

internal fun openExternalPlayer(context: Context, url: String, title: String, stream: LiveStream) {
    val player = PrefsHelper.getLivePlayer(context).takeIf { it != "ExoPlayer" } ?: "Sistem"
    PlayerIntentHelper.openWithExternalPlayer(context, url, title, player)
}
