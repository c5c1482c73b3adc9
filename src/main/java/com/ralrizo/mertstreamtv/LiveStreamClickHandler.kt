/*
 * Handles a click on a stream and writes the shared navigation states before leaving the list. A
 * live stream fills the live states. It then either navigates to the internal live route, when the
 * chosen live player is ExoPlayer, or sends a built URL to an external player. Any other type
 * fills the detail states, clears the season and episode selection and opens content_detail.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

class LiveStreamClickHandler(
    private val context: Context,
    private val onNavigate: (String, Boolean) -> Unit,
    private val dashboardViewModel: DashboardViewModel,
    private val typeState: MutableState<String?>,
    private val streamIdState: MutableIntState,
    private val nameState: MutableState<String?>,
    private val iconState: MutableState<String?>,
    private val categoryIdState: MutableState<String?>,
    private val catNameState: MutableState<String?>,
    private val credentialsState: MutableState<Triple<String, String, String>>,
    private val coverState: MutableState<String?>,
    private val selectedSeason: MutableState<Any?>,
    private val selectedEpisode: MutableState<Any?>
) : (LiveStream, String, String, Triple<String, String, String>?) -> Unit {
    override fun invoke(stream: LiveStream, type: String, catName: String, credentials: Triple<String, String, String>?) {
        if (type == "live") {
            typeState.value = "live"
            // A missing stream id becomes 0 and a missing name becomes "Bilinmeyen". A missing
            // category id becomes "0".
            streamIdState.intValue = stream.streamId ?: 0
            nameState.value = stream.name ?: "Bilinmeyen"
            iconState.value = stream.streamIcon
            categoryIdState.value = stream.categoryId ?: "0"
            catNameState.value = catName
            val livePlayer = PrefsHelper.getLivePlayer(context)
            if (livePlayer == "ExoPlayer") {
                onNavigate(MainActivityContent.getLiveRoute(context), false)
            } else {
                // A non-empty customUrl wins. Otherwise the URL is built as "<server without
                // trailing slash>/live/<user>/<password>/<streamId>.<extension>", so user u,
                // password p and stream 5 give ".../live/u/p/5.<extension>".
                val url = stream.customUrl?.takeIf { it.isNotEmpty() } ?: "${credentialsState.value.first.removeSuffix("/")}/live/${credentialsState.value.second}/${credentialsState.value.third}/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}"
                PlayerIntentHelper.openWithExternalPlayer(context, url, stream.name ?: "Bilinmeyen", livePlayer)
            }
        } else {
            typeState.value = type
            // Series are keyed by seriesId. Every other non-live type uses streamId, with 0 when
            // missing.
            streamIdState.intValue = when (type) { "series" -> stream.seriesId ?: 0; else -> stream.streamId ?: 0 }
            nameState.value = stream.name ?: "Bilinmeyen"
            categoryIdState.value = stream.categoryId ?: "0"
            catNameState.value = catName
            coverState.value = stream.streamIcon ?: stream.cover
            selectedSeason.value = null
            selectedEpisode.value = null
            // The credentials argument, which may be null, is stored rather than credentialsState.
            dashboardViewModel.activeCredentials.value = credentials
            onNavigate("content_detail", false)
        }
    }
}
