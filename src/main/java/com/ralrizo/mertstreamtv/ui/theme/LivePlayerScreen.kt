/*
 * The "modern" live design (route live_player): the channel plays full screen. Up/down and the
 * channel keys zap through the category with wrap-around, digits pick a channel by its number,
 * OK opens the side channel list (a channel picked there opens in the external player that the
 * settings choose for live TV, if any), back closes the list or leaves. Each zap shows the info bar
 * (number, name, now and next from the short EPG) for four seconds. A channel of a locked
 * category, or a locked favourite, asks for the parental PIN before it plays.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PlayerIntentHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.AccountIdentity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PlayerDismissAction
import unnamed.PlayerFullscreenToggle

@Composable
fun LivePlayerScreen(
    url: String,
    user: String,
    pass: String,
    initialCategoryId: String,
    initialChannelId: Int,
    viewModel: LivePlayerViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val lastLive = remember(context) { PrefsHelper.getHistory(context).firstOrNull { it.type == "live" } }
    val categoryId = remember {
        mutableStateOf(initialCategoryId.ifEmpty { lastLive?.categoryId ?: "" })
    }
    val targetId = remember { if (initialChannelId > 0) initialChannelId else lastLive?.id?.toIntOrNull() ?: 0 }
    val selectedId = remember { mutableStateOf<Int?>(null) }
    val selectedStream = remember { mutableStateOf<LiveStream?>(null) }
    val playingId = remember { mutableStateOf<Int?>(null) }
    val pendingStream = remember { mutableStateOf<LiveStream?>(null) }
    val pin = remember { mutableStateOf("") }
    val listVisible = remember { mutableStateOf(false) }
    val infoVisible = remember { mutableIntStateOf(0) }
    val typedNumber = remember { mutableStateOf("") }
    val rootFocus = remember { FocusRequester() }
    val listFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val controlsHideJob = remember { mutableStateOf<Job?>(null) }
    // A remote's OK opens the list; a touch screen without one gets the tap controls.
    val tapEnabled = remember(context) { mutableStateOf(!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) }
    val activity = context as? MainActivity
    val favoriteTick = remember { mutableIntStateOf(0) }
    val retries = remember { mutableIntStateOf(0) }

    // The audio settings reach the live player while this screen shows it; leaving pauses it.
    LivePlayerListenerDisposable(viewModel, "live_player", remember(context) { AudioSessionListener(context) })

    val categories = viewModel.categoryList.value
    val channels = viewModel.streamList.value

    LaunchedEffect(url, user, pass) { viewModel.fetchCategories(context, url, user, pass) }
    // Once the account's categories are in, a category it does not have (or none) falls back to
    // the last live channel's category, else to the first one the server sent.
    LaunchedEffect(categories) {
        val serverListIn = categories.any { shown -> viewModel.rawCategories.any { it.categoryId == shown.categoryId } }
        if (serverListIn && categories.none { it.categoryId == categoryId.value }) {
            categoryId.value = lastLive?.categoryId?.takeIf { id -> categories.any { it.categoryId == id } }
                ?: categories.first { shown -> viewModel.rawCategories.any { it.categoryId == shown.categoryId } }.categoryId
        }
    }
    LaunchedEffect(categoryId.value, url, user, pass) {
        if (categoryId.value.isNotEmpty()) {
            viewModel.loadChannelsForCategory(url, user, pass, categoryId.value, liveFavoriteIds(context))
        }
    }
    // The first list that holds the target channel selects it; otherwise its first channel plays.
    LaunchedEffect(channels) {
        if (selectedStream.value == null && channels.isNotEmpty()) {
            val stream = channels.firstOrNull { it.streamId == targetId } ?: channels.first()
            selectedStream.value = stream
            selectedId.value = stream.streamId
        }
    }
    LaunchedEffect(selectedStream.value) {
        val stream = selectedStream.value ?: return@LaunchedEffect
        if (stream.streamId == playingId.value) return@LaunchedEffect
        if (PrefsHelper.isChannelLocked(context, stream.streamId.toString(), stream.categoryId ?: categoryId.value)) {
            pendingStream.value = stream
        } else {
            startLiveChannel(viewModel, url, user, pass, stream, playingId)
        }
        infoVisible.intValue++
    }
    // The channel that plays is saved as the last channel, and after four seconds on it in the history.
    LaunchedEffect(playingId.value) {
        if (playingId.value != null) RecentChannelSaver(context, selectedStream, mutableStateOf<String?>(categoryId.value), viewModel, user, pass, url).run()
    }
    LaunchedEffect(infoVisible.intValue) {
        if (infoVisible.intValue > 0) {
            delay(4_000)
            infoVisible.intValue = 0
        }
    }
    // A typed number waits 1.5 s for more digits, then picks the channel at that position.
    LaunchedEffect(typedNumber.value) {
        val number = typedNumber.value.toIntOrNull() ?: return@LaunchedEffect
        delay(1_500)
        channels.getOrNull(number - 1)?.let {
            selectedStream.value = it
            selectedId.value = it.streamId
        }
        typedNumber.value = ""
    }
    // Another device of the session zaps or switches here, as on the classic guide.
    val remoteIndex = remember { mutableIntStateOf(-1) }
    LaunchedEffect(channels) { channelListSyncTask(viewModel, channels, remoteIndex) }
    LaunchedEffect(remoteIndex.intValue) {
        channels.getOrNull(remoteIndex.intValue)?.let {
            selectedStream.value = it
            selectedId.value = it.streamId
        }
        remoteIndex.intValue = -1
    }
    // The list's rows are composed a frame after it shows; until then the request throws.
    LaunchedEffect(listVisible.value) {
        repeat(10) {
            if (runCatching { if (listVisible.value) listFocus.requestFocus() else rootFocus.requestFocus() }.isSuccess) return@LaunchedEffect
            delay(50)
        }
    }

    BackHandler {
        if (listVisible.value) listVisible.value = false else onBack()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(rootFocus)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || listVisible.value) return@onKeyEvent false
                when (val code = event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_UP, android.view.KeyEvent.KEYCODE_CHANNEL_UP -> {
                        zap(channels, selectedStream, selectedId, 1); true
                    }
                    android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        zap(channels, selectedStream, selectedId, -1); true
                    }
                    android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                        listVisible.value = true; true
                    }
                    in android.view.KeyEvent.KEYCODE_0..android.view.KeyEvent.KEYCODE_9 -> {
                        typedNumber.value = (typedNumber.value + (code - android.view.KeyEvent.KEYCODE_0)).take(4); true
                    }
                    else -> false
                }
            }
            .focusable()
            .pointerInput(Unit) {
                @Suppress("UNCHECKED_CAST")
                TapEnabledGesture(
                    tapEnabled, context, scope, viewModel.overlayVisible as MutableState<Any?>, listVisible as MutableState<Any?>,
                    infoVisible as MutableState<Any?>, controlsHideJob as MutableState<Any?>
                ).run(this)
            }
    ) {
        AndroidView(
            factory = { viewContext -> PlayerView(viewContext).apply { useController = false; player = viewModel.player } },
            update = { view -> if (view.player !== viewModel.player) view.player = viewModel.player },
            modifier = Modifier.fillMaxSize()
        )
        val state = viewModel.playbackState.value
        if (playingId.value != null && (state == Player.STATE_IDLE || state == Player.STATE_BUFFERING)) {
            CircularProgressIndicator(color = ThemeColor, modifier = Modifier.align(Alignment.Center))
        }
        selectedStream.value?.let { failed ->
            Box(modifier = Modifier.align(Alignment.Center)) {
                PlayerOverlay(viewModel, viewModel.playbackError.value != null, channels.indexOf(failed) + 1, failed, retries.intValue) { stream ->
                    retries.intValue++
                    startLiveChannel(viewModel, url, user, pass, stream, playingId)
                }
            }
        }
        if (typedNumber.value.isNotEmpty()) {
            Text(
                typedNumber.value,
                color = Color.White,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.TopEnd).padding(32.dp)
            )
        }
        LivePlayerControls(
            viewModel.overlayVisible.value && !listVisible.value,
            viewModel.isPlaying.value,
            viewModel.fullscreenState.value,
            channels.size > 1,
            activity != null,
            PlayerDismissAction(viewModel, null, 0),
            { zap(channels, selectedStream, selectedId, 1) },
            { zap(channels, selectedStream, selectedId, -1) },
            { viewModel.player.playWhenReady = !viewModel.player.playWhenReady },
            {
                viewModel.closeOverlay()
                listVisible.value = true
            },
            { activity?.let { PlayerFullscreenToggle(it, viewModel, if (viewModel.fullscreenState.value) 0 else 1).invoke() } }
        )
        val stream = selectedStream.value
        if (stream != null) {
            val index = channels.indexOf(stream)
            val listings = stream.streamId?.let { viewModel.groupedStreamsCache[it] }.orEmpty()
            val favorite = remember(stream.streamId, favoriteTick.intValue) { PrefsHelper.isFavorite(context, stream.streamId.toString()) }
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                LivePlayerOverlay(
                    infoVisible.intValue > 0 && !listVisible.value, fadeIn(), fadeOut(), decodeBase64Text(stream.name), stream, channels,
                    listings, categories.firstOrNull { it.categoryId == categoryId.value }?.categoryName.orEmpty(), viewModel, index,
                    favorite,
                    {
                        PrefsHelper.toggleFavorite(context, toRecentItem(context, user, viewModel, stream))
                        favoriteTick.intValue++
                    },
                    { picked ->
                        selectedStream.value = picked
                        selectedId.value = picked.streamId
                    },
                    onBack, infoVisible, System.currentTimeMillis(), index + 1,
                    { digit -> typedNumber.value = (typedNumber.value + digit).take(4) },
                    rootFocus, false,
                    { zap(channels, selectedStream, selectedId, -1) },
                    { zap(channels, selectedStream, selectedId, 1) },
                    { listVisible.value = true },
                    listings.getOrNull(0)?.title?.let { decodeBase64Text(it) }.orEmpty(),
                    listings.getOrNull(1)?.title?.let { decodeBase64Text(it) }.orEmpty(),
                    viewModel.videoResolution.value
                )
            }
        }
        if (listVisible.value) {
            SideChannelList(channels, selectedId.value, listFocus) { picked ->
                // With VLC, MX or another player chosen for live TV, the picked channel opens there.
                val livePlayer = PrefsHelper.getLivePlayer(context)
                val locked = PrefsHelper.isChannelLocked(context, picked.streamId.toString(), picked.categoryId ?: categoryId.value)
                if (livePlayer != "ExoPlayer" && !locked) {
                    val liveUrl = picked.customUrl?.takeIf { it.isNotEmpty() }
                        ?: "${url.removeSuffix("/")}/live/$user/$pass/${picked.streamId}.${PrefsHelper.getLiveStreamExtension()}"
                    PlayerIntentHelper.openWithExternalPlayer(context, liveUrl, decodeBase64Text(picked.name), livePlayer)
                } else {
                    selectedStream.value = picked
                    selectedId.value = picked.streamId
                }
                listVisible.value = false
            }
        }
    }

    if (pendingStream.value != null) {
        val first = remember { FocusRequester() }
        val second = remember { FocusRequester() }
        val third = remember { FocusRequester() }
        LockPasswordDialog(
            AppStrings.composeString(R.string.parental_lock_title), pin.value, { pin.value = it }, first, second, third,
            {
                pendingStream.value = null
                pin.value = ""
            },
            { typed ->
                if (PrefsHelper.isParentPassword(context, typed)) {
                    PrefsHelper.markParentUnlocked()
                    pendingStream.value?.let { startLiveChannel(viewModel, url, user, pass, it, playingId) }
                    pendingStream.value = null
                } else {
                    android.widget.Toast.makeText(context, AppStrings.getString(context, R.string.incorrect_password), android.widget.Toast.LENGTH_SHORT).show()
                }
                pin.value = ""
            }
        )
    }
}

/**
 * Channel up for LivePlayerAction2's holders: the channel after the one at position (wrapping
 * around) of the view model's list plays on the active account (the server and sign-in that
 * context holds), launched on scope; position takes its index, duration the list's length and
 * title its name; it counts as playing, and the subtitle, audio and speed panels close.
 * controlsVisible is left to showControls, which the action calls next.
 */
fun switchToNextChannel(
    context: Context,
    position: MutableIntState,
    duration: MutableIntState,
    title: MutableState<String?>,
    isPlaying: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    subtitlesState: MutableState<Boolean>,
    audioState: MutableState<Boolean>,
    speedState: MutableState<Boolean>,
    viewModel: LivePlayerViewModel,
    scope: CoroutineScope
) = stepChannel(context, position, duration, title, isPlaying, subtitlesState, audioState, speedState, viewModel, scope, 1)

/** Channel down for LivePlayerAction2's holders, as switchToNextChannel in the other direction. */
fun switchToPreviousChannel(
    context: Context,
    position: MutableIntState,
    duration: MutableIntState,
    title: MutableState<String?>,
    isPlaying: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    subtitlesState: MutableState<Boolean>,
    audioState: MutableState<Boolean>,
    speedState: MutableState<Boolean>,
    viewModel: LivePlayerViewModel,
    scope: CoroutineScope
) = stepChannel(context, position, duration, title, isPlaying, subtitlesState, audioState, speedState, viewModel, scope, -1)

private fun stepChannel(
    context: Context,
    position: MutableIntState,
    duration: MutableIntState,
    title: MutableState<String?>,
    isPlaying: MutableState<Boolean>,
    subtitlesState: MutableState<Boolean>,
    audioState: MutableState<Boolean>,
    speedState: MutableState<Boolean>,
    viewModel: LivePlayerViewModel,
    scope: CoroutineScope,
    step: Int
) {
    val channels = viewModel.visibleStreams
    if (channels.isEmpty()) return
    val index = (position.intValue + step + channels.size).mod(channels.size)
    val channel = channels[index]
    position.intValue = index
    duration.intValue = channels.size
    title.value = decodeBase64Text(channel.name)
    isPlaying.value = true
    subtitlesState.value = false
    audioState.value = false
    speedState.value = false
    scope.launch {
        viewModel.playLive(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), channel)
    }
}

private var controlsHideTask: Job? = null

/**
 * Shows the live controls (LivePlayerAction2's holders) and hides them five seconds later, unless
 * the subtitle, audio or speed panel is open by then.
 */
fun showControls(
    context: Context,
    scope: CoroutineScope,
    controlsVisible: MutableState<Boolean>,
    subtitlesState: MutableState<Boolean>,
    audioState: MutableState<Boolean>,
    speedState: MutableState<Boolean>
) {
    controlsVisible.value = true
    controlsHideTask?.cancel()
    controlsHideTask = scope.launch {
        delay(5_000)
        if (!subtitlesState.value && !audioState.value && !speedState.value) controlsVisible.value = false
    }
}

/** Live favourite stream ids, which the view model lists first in the favourites category. */
internal fun liveFavoriteIds(context: Context): List<Int> =
    PrefsHelper.getFavorites(context).filter { it.type == "live" }.mapNotNull { it.id.toIntOrNull() }

/**
 * After the favourites changed: the ids list takes the live favourites' ids, and when the favourites
 * category is the one shown, its channels are loaded again in the new order.
 */
fun populateFavoriteChannels(favoriteIds: SnapshotStateList<String>, context: Context, viewModel: LivePlayerViewModel, url: String, user: String, pass: String, categoryIdState: MutableState<String>) {
    val liveFavorites = PrefsHelper.getFavorites(context).filter { it.type == "live" }
    favoriteIds.clear()
    favoriteIds.addAll(liveFavorites.map { it.id })
    if (categoryIdState.value == "favorites") {
        viewModel.loadChannelsForCategory(url, user, pass, "favorites", liveFavorites.mapNotNull { it.id.toIntOrNull() })
    }
}

/** Steps the selection by one channel with wrap-around; a selection not in the list starts at the first. */
private fun zap(channels: List<LiveStream>, selected: MutableState<LiveStream?>, selectedId: MutableState<Int?>, step: Int) {
    if (channels.isEmpty()) return
    val index = channels.indexOfFirst { it.streamId == selectedId.value }
    val next = if (index < 0) 0 else (index + step + channels.size) % channels.size
    selected.value = channels[next]
    selectedId.value = channels[next].streamId
}

/** Plays the live stream of the channel, loads its short EPG and remembers it as playing. */
private fun startLiveChannel(
    viewModel: LivePlayerViewModel,
    url: String,
    user: String,
    pass: String,
    stream: LiveStream,
    playingId: MutableState<Int?>
) {
    val id = stream.streamId ?: return
    viewModel.playLive(url, user, pass, stream)
    viewModel.fetchEpgForChannel(id, 4, url, user, pass)
    playingId.value = id
}

/**
 * The live player's info bar, faded in and out with the given transitions while controlsVisible:
 * the channel's number and name, its place among streams and the category's name, the clock
 * (currentTimeMs), a favourite heart (a tap runs onToggleFavorite), a recording mark, the picture's
 * resolution, and the programmes now on and next (nowPlaying and nextProgram, with their times
 * from programs through EpgSection). Under a finger the arrows beside the name step to the
 * previous or next channel, the list icon runs onOpenMenu, and a neighbour's name picks it through
 * onStreamSelected. Every tap keeps the bar up (a new count in infoState) and gives the remote's
 * keys back to focusRequester; the back arrow runs onBack. onNumberInput is not read: the digit
 * keys go to the screen's box, which holds the focus.
 */
@Composable
fun LivePlayerOverlay(
    controlsVisible: Boolean,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    channelName: String,
    stream: LiveStream,
    streams: List<LiveStream>,
    programs: List<EpgListing>,
    categoryName: String,
    viewModel: LivePlayerViewModel,
    currentIndex: Int,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
    onStreamSelected: (LiveStream) -> Unit,
    onBack: () -> Unit,
    infoState: MutableState<Int>,
    currentTimeMs: Long,
    channelNumber: Int,
    onNumberInput: (Int) -> Unit,
    focusRequester: FocusRequester,
    isRecording: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onOpenMenu: () -> Unit,
    nowPlaying: String,
    nextProgram: String,
    resolutionLabel: String
) {
    val tap: (() -> Unit) -> () -> Unit = { action ->
        {
            action()
            infoState.value++
            runCatching { focusRequester.requestFocus() }
        }
    }
    AnimatedVisibility(visible = controlsVisible, enter = enterTransition, exit = exitTransition) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))))
                .padding(horizontal = 32.dp, vertical = 24.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White, modifier = Modifier.clickable(onClick = tap(onBack)))
                Text("$channelNumber  $channelName", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Icon(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, null,
                    tint = if (isFavorite) Color.Red else Color.White,
                    modifier = Modifier.size(24.dp).clickable(onClick = tap(onToggleFavorite))
                )
                if (isRecording) Box(Modifier.size(10.dp).clip(CircleShape).background(Color.Red))
                if (resolutionLabel.isNotEmpty()) ShowCornerLabel(viewModel)
                Text(
                    java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date(currentTimeMs)),
                    color = Color.LightGray,
                    fontSize = 16.sp
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("${currentIndex + 1}/${streams.size}  $categoryName", color = Color.LightGray, fontSize = 13.sp)
                streams.getOrNull(currentIndex - 1)?.let { previous ->
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null, tint = Color.White, modifier = Modifier.clickable(onClick = tap(onPrevious)))
                    Text(decodeBase64Text(previous.name), color = Color.Gray, fontSize = 12.sp, modifier = Modifier.clickable(onClick = tap { onStreamSelected(previous) }))
                }
                streams.getOrNull(currentIndex + 1)?.let { next ->
                    Text(decodeBase64Text(next.name), color = Color.Gray, fontSize = 12.sp, modifier = Modifier.clickable(onClick = tap { onStreamSelected(next) }))
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = Color.White, modifier = Modifier.clickable(onClick = tap(onNext)))
                }
                Icon(Icons.AutoMirrored.Filled.List, null, tint = Color.White, modifier = Modifier.clickable(onClick = tap(onOpenMenu)))
            }
            if (nowPlaying.isNotEmpty() || nextProgram.isNotEmpty()) EpgSection(viewModel, stream.streamId ?: 0, true)
        }
    }
}

/**
 * One channel's player with content drawn over it: LivePlayerContent on color1, buffering in color2,
 * the retry of the error panel asks onRetry. Named for Java without the colours' mangling, as its
 * restart lambda (unnamed.LivePlayerLambda) calls it.
 */
@JvmName("LivePlayerScreen")
@Composable
fun LivePlayerScreen(
    liveStream: LiveStream,
    viewModel: LivePlayerViewModel,
    color1: Color,
    color2: Color,
    focusRequester: FocusRequester,
    onChannelSelect: (LiveStream) -> Unit,
    content: @Composable () -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LivePlayerContent(color1, color2, Color.White, liveStream, viewModel, focusRequester, onChannelSelect, { onRetry() }, onBack)
        content()
    }
}

/**
 * One channel's player: the video of the view model's player on backgroundColor, a progressColor
 * ring while it buffers, the channel's name in textColor and the error panel, whose retry hands
 * the stream to onRetry. Up and down (or the channel keys) ask onChannelSelect for the channel
 * after or before it in the view model's list, with wrap-around; back asks onBack. Named for Java
 * without the colours' mangling, as its restart lambda (unnamed.LivePlayerScreenComposable) calls it.
 */
@JvmName("LivePlayerContent")
@Composable
fun LivePlayerContent(
    backgroundColor: Color,
    progressColor: Color,
    textColor: Color,
    stream: LiveStream,
    viewModel: LivePlayerViewModel,
    focusRequester: FocusRequester,
    onChannelSelect: (LiveStream) -> Unit,
    onRetry: (LiveStream) -> Unit,
    onBack: () -> Unit
) {
    val channels = viewModel.streamList.value
    val index = channels.indexOf(stream)
    BackHandler(onBack = onBack)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .focusRequester(focusRequester)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || channels.isEmpty()) return@onKeyEvent false
                val step = when (event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_UP, android.view.KeyEvent.KEYCODE_CHANNEL_UP -> 1
                    android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> -1
                    else -> return@onKeyEvent false
                }
                onChannelSelect(channels[if (index < 0) 0 else (index + step + channels.size) % channels.size])
                true
            }
            .focusable()
    ) {
        AndroidView(
            factory = { viewContext -> PlayerView(viewContext).apply { useController = false; player = viewModel.player } },
            update = { view -> if (view.player !== viewModel.player) view.player = viewModel.player },
            modifier = Modifier.fillMaxSize()
        )
        if (viewModel.playbackState.value == Player.STATE_BUFFERING) {
            CircularProgressIndicator(color = progressColor, modifier = Modifier.align(Alignment.Center))
        }
        Text(decodeBase64Text(stream.name), color = textColor, fontSize = 18.sp, modifier = Modifier.align(Alignment.TopStart).padding(24.dp))
        Box(modifier = Modifier.align(Alignment.Center)) {
            PlayerOverlay(viewModel, viewModel.playbackError.value != null, index + 1, stream, 0, onRetry)
        }
    }
}

/**
 * What the live player shows over a channel that failed, while hasError: the error, the channel's
 * number and name, and Retry, which clears the view model's error and hands the channel to
 * onRetry. After a retry (retryCount above 0) the error says the stream stopped responding.
 */
@Composable
fun PlayerOverlay(
    viewModel: LivePlayerViewModel,
    hasError: Boolean,
    channelNumber: Int,
    stream: LiveStream,
    retryCount: Int,
    onRetry: (LiveStream) -> Unit
) {
    if (!hasError) return
    Column(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.8f)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(AppStrings.composeString(R.string.player_playback_error), color = Color.White, fontWeight = FontWeight.Bold)
        Text("$channelNumber  " + decodeBase64Text(stream.name), color = Color.LightGray)
        if (retryCount > 0) Text(AppStrings.composeString(R.string.player_stream_failed_retries), color = Color.LightGray, fontSize = 13.sp)
        Text(
            AppStrings.composeString(R.string.action_retry),
            color = Color.Black,
            modifier = Modifier
                .clip(CircleShape)
                .background(ThemeColor)
                .clickable {
                    viewModel.setPlaybackError(null)
                    onRetry(stream)
                }
                .padding(horizontal = 20.dp, vertical = 8.dp)
        )
    }
}

/**
 * The programme now on and the next one of the channel streamId (from the short EPG the view model
 * holds), each with its start and end time; full screen in larger type.
 */
@Composable
fun EpgSection(viewModel: LivePlayerViewModel, streamId: Int, isFullscreen: Boolean = false) {
    val listings = viewModel.groupedStreamsCache[streamId].orEmpty()
    listings.take(2).forEachIndexed { index, listing ->
        val title = decodeBase64Text(listing.title)
        val times = listOf(listing.effectiveStart, listing.effectiveEnd).map { raw ->
            val millis = parseTimestamp(raw)
            if (millis > 0L) java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date(millis)) else ""
        }
        Text(
            "${times[0]} - ${times[1]}  $title",
            color = if (index == 0) ThemeColor else Color.LightGray,
            fontSize = if (isFullscreen) 14.sp else 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** The picture's resolution (such as 1920x1080) in a corner, once the player knows it. */
@Composable
fun ShowCornerLabel(viewModel: LivePlayerViewModel) {
    val resolution = viewModel.videoResolution.value
    if (resolution.isEmpty()) return
    Text(
        resolution,
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

/**
 * The touch controls over the live picture (phones), shown while visible: a close button in the
 * top corner; play/pause and the full-screen switch (when the activity can switch) at the top
 * left; channel up, the channel list and channel down down the right edge (the zap buttons only
 * when the category has more than one channel).
 */
@Composable
fun LivePlayerControls(
    visible: Boolean,
    isPlaying: Boolean,
    isFullscreen: Boolean,
    canZap: Boolean,
    canFullscreen: Boolean,
    onClose: () -> Unit,
    onChannelUp: () -> Unit,
    onChannelDown: () -> Unit,
    onPlayPause: () -> Unit,
    onChannelList: () -> Unit,
    onFullscreen: () -> Unit
) {
    if (!visible) return
    Box(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        ControlIcon(Icons.Filled.Close, onClose, Modifier.align(Alignment.TopEnd))
        Row(modifier = Modifier.align(Alignment.TopStart), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            ControlIcon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, onPlayPause)
            if (canFullscreen) ControlIcon(if (isFullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen, onFullscreen)
        }
        Column(modifier = Modifier.align(Alignment.CenterEnd), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (canZap) ControlIcon(Icons.Filled.KeyboardArrowUp, onChannelUp)
            ControlIcon(Icons.AutoMirrored.Filled.List, onChannelList)
            if (canZap) ControlIcon(Icons.Filled.KeyboardArrowDown, onChannelDown)
        }
    }
}

/** A rounded button of the player: the icon and its label side by side. */
@Composable
fun IconLabelButton(icon: ImageVector, label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
        Text(label, color = Color.White, fontSize = 15.sp)
    }
}

@Composable
private fun ControlIcon(icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Icon(
        icon,
        contentDescription = null,
        tint = Color.White,
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable(onClick = onClick)
            .padding(10.dp)
    )
}

/**
 * A tap on the live picture, the touch screen's way in: with the channel list open it closes the
 * list; otherwise it shows the touch controls with the info bar, or hides them when they show.
 * Shown controls hide themselves after five seconds (the wait starts again with each tap).
 */
fun handleScreenTap(
    context: Context,
    scope: CoroutineScope,
    controlsVisible: MutableState<Boolean>,
    listVisible: MutableState<Boolean>,
    infoVisible: MutableState<Int>,
    hideJob: MutableState<Job?>
) {
    hideJob.value?.cancel()
    if (listVisible.value) {
        listVisible.value = false
        return
    }
    controlsVisible.value = !controlsVisible.value
    if (controlsVisible.value) {
        infoVisible.value++
        hideJob.value = scope.launch {
            delay(5_000)
            controlsVisible.value = false
        }
    }
}

@Composable
private fun SideChannelList(channels: List<LiveStream>, selectedId: Int?, focus: FocusRequester, onPick: (LiveStream) -> Unit) {
    val selectedIndex = channels.indexOfFirst { it.streamId == selectedId }.coerceAtLeast(0)
    val listState = rememberLazyListState(selectedIndex)
    LazyColumn(
        state = listState,
        modifier = Modifier
            .width(340.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.85f))
            .padding(vertical = 16.dp)
    ) {
        itemsIndexed(channels, key = { index, stream -> stream.streamId ?: -index }) { index, stream ->
            val interaction = remember { MutableInteractionSource() }
            val focused by interaction.collectIsFocusedAsState()
            Text(
                "${index + 1}  " + decodeBase64Text(stream.name),
                color = if (stream.streamId == selectedId) ThemeColor else Color.White,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (index == selectedIndex) Modifier.focusRequester(focus) else Modifier)
                    .background(if (focused) ThemeColor.copy(alpha = 0.25f) else Color.Transparent)
                    .clickable(interactionSource = interaction, indication = null) { onPick(stream) }
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            )
        }
    }
}

/**
 * A side panel for choosing several entries of a list (shown only while visible): each of items is
 * a row, marked while it is in selected, and choosing a row hands it to onToggle. Below the rows,
 * select all, clear, confirm and cancel run their callbacks.
 */
@Composable
fun ListSelectionPanel(
    visible: Boolean,
    items: List<String>,
    selected: List<String>,
    onToggle: (String) -> Unit,
    onSelectAll: () -> Unit,
    onClear: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (!visible) return
    Column(modifier = modifier.width(340.dp).fillMaxHeight().background(Color.Black.copy(alpha = 0.85f)).padding(vertical = 16.dp)) {
        LazyColumn(modifier = Modifier.weight(1f)) {
            itemsIndexed(items) { _, item ->
                PanelRow((if (item in selected) "\u2713  " else "    ") + item, item in selected) { onToggle(item) }
            }
        }
        PanelRow(AppStrings.composeString(R.string.list_select_all), false, onSelectAll)
        PanelRow(AppStrings.composeString(R.string.clear), false, onClear)
        PanelRow(AppStrings.composeString(R.string.confirm), false, onConfirm)
        PanelRow(AppStrings.composeString(R.string.cancel), false, onDismiss)
    }
}

@Composable
private fun PanelRow(text: String, marked: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Text(
        text,
        color = if (marked) ThemeColor else Color.White,
        fontSize = 15.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .background(if (focused) ThemeColor.copy(alpha = 0.25f) else Color.Transparent)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp)
    )
}

/**
 * The history key part of a live history entry (the profileOverride of PrefsHelper's history):
 * a channel of another account's group is filed under that account, any other channel under the
 * active account (null).
 */
fun buildAccountJson(user: String, password: String, host: String, viewModel: LivePlayerViewModel, categoryId: String?): String? {
    if (categoryId == null || !LivePlayerViewModel.isGroupedCategoryId(categoryId)) return null
    val accountKey = LivePlayerViewModel.accountKeyOf(categoryId)
    val group = viewModel.accountGroups.value.firstOrNull { it.accountKey == accountKey } ?: return null
    return PrefsHelper.accountKey(Account(group.accountUrl, group.accountUser, ""))
}

/** The live history entry of a stream of the account that user names on the active server. */
fun toRecentItem(context: Context, user: String, viewModel: LivePlayerViewModel, stream: LiveStream): RecentItem =
    RecentItem(
        stream.streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live", stream.categoryId, stream.customUrl,
        AccountIdentity.buildIdentity(PrefsHelper.getServerUrl(context), user)
    )

/**
 * After a zap the remote's keys go back to the player's main box: its view takes the focus, then
 * the box's requester, once the new channel's frame is laid out.
 */
fun refocusMainBoxAfterZapping(scope: CoroutineScope, focusRequester: FocusRequester, view: View) {
    scope.launch {
        delay(100)
        view.requestFocus()
        runCatching { focusRequester.requestFocus() }
    }
}
