/*
 * Small members that the first commit's live-TV pieces call and that no rebuilt screen held:
 * the label and text helpers of the zapping row and the category top bar, the confirm-key test,
 * the controls' auto-hide timer, a plain live start on a given player, the live streams matching
 * a search, the row of one EPG listing, and zapping one channel on or back.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Outline colour of the premium EPG label: a muted grey-blue that stays behind the white text. */
val PremiumMuted = Color(0xFF8E9DAA)

/** A channel or item name as shown: Base64-decoded where the provider sent it so, and trimmed. */
fun formatDisplayName(name: String): String = decodeBase64Text(name).trim()

/** The "Live TV" title of the category top bar. */
@Composable
fun txtLiveTV() {
    Text(AppStrings.composeString(R.string.tab_live_tv), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

/**
 * True for the release of a confirm key (centre, Enter) held no longer than timeoutMillis; a
 * longer hold is a long press, handled apart.
 */
fun isConfirmKeyPressed(event: android.view.KeyEvent, timeoutMillis: Long): Boolean {
    val confirm = event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
        event.keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
        event.keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
    return confirm && event.action == android.view.KeyEvent.ACTION_UP && event.eventTime - event.downTime <= timeoutMillis
}

/**
 * Shows the player controls and restarts their four-second auto-hide timer: the previous timer
 * is cancelled, and when the new one ends the controls hide and give up their focus.
 */
@Suppress("UNUSED_PARAMETER")
fun restartUiTimer(
    context: Context,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    jobHolder: MutableState<Job?>,
    focusState: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>
) {
    controlsVisible.value = true
    jobHolder.value?.cancel()
    jobHolder.value = scope.launch {
        delay(4_000)
        controlsVisible.value = false
        focusState.value = false
    }
}

/** Plays a live stream URL on the given player from its start. */
suspend fun playLiveStream(player: ExoPlayer, url: String) = withContext(Dispatchers.Main) {
    player.setMediaItem(MediaItem.fromUri(url))
    player.prepare()
    player.play()
}

/** The active account's live streams whose name holds the query (all of them for a blank one). */
suspend fun loadLiveStreams(context: Context, query: String): List<LiveStream> = withContext(Dispatchers.IO) {
    val user = PrefsHelper.getUsername(context)
    val streams = runCatching {
        RetrofitClient.create(PrefsHelper.getServerUrl(context), user).getLiveStreams(user, PrefsHelper.getPassword(context))
    }.getOrDefault(emptyList())
    if (query.isBlank()) streams else streams.filter { decodeBase64Text(it.name).contains(query.trim(), ignoreCase = true) }
}

/** One short-EPG listing: its times and title, the one on air in the accent colour. */
@Composable
fun EpgListingItem(listing: EpgListing, isNowPlaying: Boolean) {
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    val times = listOf(listing.effectiveStart, listing.effectiveEnd).map { raw ->
        parseTimestamp(raw).takeIf { it > 0L }?.let { format.format(Date(it)) } ?: ""
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isNowPlaying) ThemeColor.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text("${times[0]} - ${times[1]}", color = if (isNowPlaying) ThemeColor else Color.Gray, fontSize = 12.sp)
        Text(
            decodeBase64Text(listing.title),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = if (isNowPlaying) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Moves the playing channel one place on in the loaded list, wrapping at the end, and plays it;
 * see [stepLiveChannel].
 */
@Suppress("UNUSED_PARAMETER")
fun zapToNextChannel(
    context: Context,
    selectedIndex: MutableIntState,
    focusIndex: MutableIntState,
    selectedCategory: MutableState<String>,
    searchQuery: MutableState<String>,
    currentChannelName: MutableState<String>,
    streamUrl: MutableState<String>,
    isShowingCategories: MutableState<Boolean>,
    recentSaveTrigger: MutableState<Boolean>,
    playerViewModel: LivePlayerViewModel,
    scope: CoroutineScope
) = stepLiveChannel(1, context, selectedIndex, focusIndex, currentChannelName, streamUrl, recentSaveTrigger, playerViewModel)

/** Mirror of [zapToNextChannel]: one place back, wrapping at the start. */
@Suppress("UNUSED_PARAMETER")
fun moveToPreviousChannel(
    context: Context,
    selectedIndex: MutableIntState,
    focusIndex: MutableIntState,
    selectedCategory: MutableState<String>,
    searchQuery: MutableState<String>,
    currentChannelName: MutableState<String>,
    streamUrl: MutableState<String>,
    isShowingCategories: MutableState<Boolean>,
    recentSaveTrigger: MutableState<Boolean>,
    playerViewModel: LivePlayerViewModel,
    scope: CoroutineScope
) = stepLiveChannel(-1, context, selectedIndex, focusIndex, currentChannelName, streamUrl, recentSaveTrigger, playerViewModel)

/**
 * The channel step places from selectedIndex in the view model's list plays on the active
 * account; its index goes to the selection and the focus, its name and URL to their holders, and
 * the recent-save trigger is raised so that the channel is recorded as watched.
 */
private fun stepLiveChannel(
    step: Int,
    context: Context,
    selectedIndex: MutableIntState,
    focusIndex: MutableIntState,
    currentChannelName: MutableState<String>,
    streamUrl: MutableState<String>,
    recentSaveTrigger: MutableState<Boolean>,
    viewModel: LivePlayerViewModel
) {
    val channels = viewModel.streamList.value
    if (channels.isEmpty()) return
    val index = ((selectedIndex.intValue + step) % channels.size + channels.size) % channels.size
    val stream = channels[index]
    val server = PrefsHelper.getServerUrl(context)
    val user = PrefsHelper.getUsername(context)
    val pass = PrefsHelper.getPassword(context)
    selectedIndex.intValue = index
    focusIndex.intValue = index
    currentChannelName.value = decodeBase64Text(stream.name)
    streamUrl.value = stream.customUrl?.takeIf { it.isNotEmpty() }
        ?: "${server.removeSuffix("/")}/live/$user/$pass/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}"
    viewModel.playLive(server, user, pass, stream)
    recentSaveTrigger.value = true
}
