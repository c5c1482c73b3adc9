/*
 * The radio route: the provider's radio stations on the left, the station playing now on the
 * right. Stations load once per account; a station id handed in by the route plays once the list
 * is there. Leaving the screen releases the shared RadioPlayer.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import android.view.KeyEvent as NativeKeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val Accent = Color(0xFF8E6CEF)

@Composable
fun RadioScreen(
    serverUrl: String,
    username: String,
    password: String,
    stationId: String?,
    onBack: () -> Unit,
) {
    BackHandler(onBack = onBack)
    RadioScreenContent(serverUrl, username, password, stationId, Modifier)
}

/** The radio screen of the active account, laid on modifier; back is left to the host. */
@Composable
fun RadioScreen(modifier: Modifier) {
    val context = LocalContext.current
    RadioScreenContent(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), null, modifier)
}

@Composable
private fun RadioScreenContent(serverUrl: String, username: String, password: String, stationId: String?, modifier: Modifier) {
    val context = LocalContext.current
    val stations = remember(serverUrl, username) { mutableStateOf<List<RadioStation>?>(null) }
    val started = remember { mutableStateOf(false) }
    val accountKey = remember(serverUrl, username) { favoritesKey(serverUrl, username) }
    val reloadScope = rememberCoroutineScope()
    val favorites = remember(accountKey) { mutableStateOf(RadioFavorites.getFavorites(context, accountKey)) }

    LaunchedEffect(serverUrl, username, password) {
        RadioPlayer.history = RadioHistory.historyKey(context, serverUrl, username)
        loadStations(serverUrl, username, context, password, stations)
    }
    LaunchedEffect(stations.value) {
        playStationOnce(stationId?.toIntOrNull(), stations, started, context)
    }
    DisposableEffect(Unit) { RadioPlayerDisposer(context) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF120E1C))
            .onPreviewKeyEvent(MediaKeyFilter),
    ) {
        val list = stations.value
        when {
            list == null -> CircularProgressIndicator(color = Accent, modifier = Modifier.align(Alignment.Center))
            list.isEmpty() -> Box(modifier = Modifier.align(Alignment.Center)) {
                EmptyState { reloadScope.launch { loadStations(serverUrl, username, context, password, stations) } }
            }
            else -> Row(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.weight(1f).fillMaxHeight().padding(start = 32.dp, top = 24.dp)) {
                    Text(
                        text = AppStrings.composeString(R.string.tools_radio),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(12.dp))
                    StationGrid(list, favorites, accountKey, Modifier.fillMaxSize())
                }
                RadioScreenBody(Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}

@Composable
fun StationGrid(
    stations: List<RadioStation>,
    favorites: MutableState<Set<Int>>,
    accountKey: String,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val requesters = remember(stations) { List(stations.size) { FocusRequester() } }
    val focusedIndex = remember { mutableIntStateOf(0) }
    val cells = remember(stations, requesters, accountKey) {
        StationGridItemContent(stations, requesters, context, accountKey, favorites, focusedIndex)
    }
    val keyHandler = remember(stations, listState) {
        StationGridKeyHandler(focusedIndex, stations, scope, listState, stations)
    }
    LaunchedEffect(requesters) { focusFirstStation(requesters) }
    LazyColumn(
        state = listState,
        modifier = modifier.onPreviewKeyEvent(keyHandler),
        contentPadding = PaddingValues(vertical = 8.dp, horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(stations.size, key = { stations[it].streamId }) { index ->
            with(cells) { Content(index) }
        }
    }
}

/** The stations as a plain list: Enter on one hands it to onStationSelected, focus to onStationFocused. */
@Composable
fun RadioStationList(
    stations: List<RadioStation>,
    modifier: Modifier,
    onStationSelected: (RadioStation) -> Unit,
    onStationFocused: (RadioStation) -> Unit,
) {
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(stations.size, key = { stations[it].streamId }) { index ->
            val station = stations[index]
            StationCell(station, false, remember { FocusRequester() }, { onStationSelected(station) }, { onStationFocused(station) }, {}, {})
        }
    }
}

// Enter plays the station; the menu key or a long press flips its favourite mark.
@Composable
fun StationCell(
    station: RadioStation,
    isFavorite: Boolean,
    focusRequester: FocusRequester,
    onPlay: () -> Unit,
    onFocus: () -> Unit,
    onToggleFavorite: () -> Unit,
    onFavoriteChanged: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val playing = RadioPlayer.nowPlaying.value?.streamId == station.streamId &&
        RadioPlayer.currentStatus() == RadioPlayer.Status.PLAYING
    val current = RadioPlayer.currentStation.value?.streamId == station.streamId
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (focused) Color.White.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.04f))
            .border(2.dp, if (focused) Accent else Color.Transparent, RoundedCornerShape(12.dp))
            .focusRequester(focusRequester)
            .onFocusChanged {
                focused = it.isFocused
                if (it.isFocused) onFocus()
            }
            .onKeyEvent {
                val menu = it.type == KeyEventType.KeyUp &&
                    (it.key.nativeKeyCode == NativeKeyEvent.KEYCODE_MENU ||
                        it.key.nativeKeyCode == NativeKeyEvent.KEYCODE_BOOKMARK)
                if (menu) onFavoriteChanged()
                menu
            }
            .clickable(onClick = onPlay)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        StationAvatar(station.name, station.logo, 44.dp)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = station.name,
                color = if (current) Accent else Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = station.categoryName,
                color = Color.White.copy(alpha = 0.55f),
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (isFavorite) {
            IconButton(onClick = onToggleFavorite, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Default.Favorite, contentDescription = null, tint = Color(0xFFFF5C8A))
            }
        }
        if (current) EqualizerBars(playing, Accent, height = 18.dp)
    }
}

@Composable
fun NowPlayingStatus(title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.MusicNote, contentDescription = null, tint = Accent, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 18.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The station playing now: its art, name, title, details, spectrum and play/pause button. */
@Composable
fun RadioScreenBody(modifier: Modifier) {
    val station = RadioPlayer.currentStation.value
    Column(
        modifier = modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        if (station == null) {
            Text(
                text = AppStrings.composeString(R.string.tools_item_radio_desc),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 18.sp,
            )
            return@Column
        }
        val art = RadioPlayer.artworkUrl.value
        if (art != null) {
            AsyncImage(
                model = art,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(180.dp).clip(RoundedCornerShape(24.dp)),
            )
        } else {
            StationAvatar(station.name, station.logo, 180.dp)
        }
        Spacer(Modifier.height(20.dp))
        Text(text = station.name, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Spacer(Modifier.height(8.dp))
        NowPlayingStatus(RadioPlayer.currentTitle() ?: station.categoryName)
        val info = RadioPlayer.currentInfo.value
        if (info != null) {
            Spacer(Modifier.height(12.dp))
            val country = listOfNotNull(countryFlagEmoji(info.countryCode), info.country).joinToString(" ")
            val chips = listOfNotNull(country.ifBlank { null }) +
                info.tags.take(3).map(::capitalizeFirst) +
                listOfNotNull(if (info.bitrate > 0) "${info.bitrate} kbps" else null)
            RadioChipRow(chips, fontSize = 13)
        }
        Spacer(Modifier.height(16.dp))
        SpectrumVisualizer(Modifier.fillMaxWidth().height(64.dp))
        if (RadioPlayer.showError.value) {
            Text(text = AppStrings.composeString(R.string.player_stream_error), color = Color(0xFFFF6B6B), fontSize = 15.sp)
        }
        val active = RadioPlayer.currentStatus().let {
            it == RadioPlayer.Status.PLAYING || it == RadioPlayer.Status.BUFFERING
        }
        IconButton(
            onClick = { RadioPlayer.togglePlayback() },
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(32.dp)).background(Accent),
        ) {
            Icon(if (active) Icons.Default.Pause else Icons.Default.PlayArrow, contentDescription = null, tint = Color.White)
        }
    }
}

// The same account key format as PrefsHelper.accountKey.
private fun favoritesKey(serverUrl: String, username: String): String =
    "${serverUrl.replace(Regex("[^a-zA-Z0-9]"), "")}_${username.replace(Regex("[^a-zA-Z0-9]"), "")}"

// Flips the station in the account's favourite set and stores the set where RadioFavorites reads it.
fun toggleFavorite(context: Context, favorites: MutableState<Set<Int>>, station: RadioStation, accountKey: String) {
    val updated = if (station.streamId in favorites.value) favorites.value - station.streamId else favorites.value + station.streamId
    favorites.value = updated
    context.getSharedPreferences("demo_player_prefs", Context.MODE_PRIVATE).edit()
        .putStringSet("radio_favorites_${accountKey.hashCode()}", updated.map { it.toString() }.toSet())
        .apply()
}

fun scrollToLetter(
    stations: List<RadioStation>,
    scope: CoroutineScope,
    listState: LazyListState,
    stationList: List<RadioStation>,
    index: Int,
) {
    if (stations.isEmpty()) return
    scope.launch { scrollToStationClamped(listState, index, stationList) }
}

fun RadioStation.cleanStationName(): String = RadioRepository.normalize(name)

/** No stations: says so and offers to ask the server again. */
@Composable
fun EmptyState(onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = AppStrings.composeString(R.string.no_channels),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 18.sp,
        )
        Spacer(Modifier.height(12.dp))
        androidx.compose.material3.TextButton(onClick = onRetry) {
            Text(AppStrings.composeString(R.string.action_retry), color = Accent)
        }
    }
}
