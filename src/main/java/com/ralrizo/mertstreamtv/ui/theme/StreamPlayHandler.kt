/*
 * Starts live playback of a stream on the given ExoPlayer, using a URL built from the stored
 * server and account settings.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StreamPlayHandler(
    val context: Context,
    val scope: CoroutineScope,
    val loadingState: MutableState<Boolean>,
    val player: ExoPlayer
) : Function3<Int, String, String, Unit> {
    override operator fun invoke(streamId: Int, name: String, categoryId: String) {
        loadingState.value = false
        // A trailing slash is removed from the server URL so that joining with /live/ gives a
        // single slash. The path is server/live/username/password/streamId.extension.
        val url = "${PrefsHelper.getServerUrl(context).removeSuffix("/")}/live/${
            PrefsHelper.getUsername(context)
        }/${PrefsHelper.getPassword(context)}/$streamId.${PrefsHelper.getLiveStreamExtension()}"
        // Loading is cleared before playback is launched in a coroutine, so the flag does not wait
        // for the stream to start.
        scope.launch { playLiveStream(player, url) }
    }
}
