/*
 * Renders the player's settings row for a remote-driven screen. In the main state it shows a
 * LazyRow of buttons that open the speed, audio or subtitle sub menus or run the resize and
 * screen-off actions. In a sub menu it shows a header icon followed by option buttons, built
 * either from fixed speed rates or from the ExoPlayer's current audio and text tracks. A player
 * listener bumps a counter whenever tracks change, which rebuilds the remembered track lists.
 * Focus is driven by per-slot FocusRequesters and boolean flags keyed on the open menu, and each
 * option click reasserts focus on the last focused slot.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Horizontal row of the player menu: the main entries, or the options of the open
// speed, audio or subtitle sub menu with focus and selection handling.
@Composable
fun MainMenuOptionsHorizontal(
    player: ExoPlayer,
    resizeMode: Int,
    onResizeModeChange: (Int) -> Unit,
    enabled: Boolean,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    modifier: Modifier,
    onNavigate: (PlayerMenuType) -> Unit,
    menu: PlayerSubMenu,
    onOpenSpeedMenu: () -> Unit,
    speedFocusRequester: FocusRequester,
    onOpenAudioMenu: () -> Unit,
    audioFocusRequester: FocusRequester,
    onOpenSubtitleMenu: () -> Unit,
    subtitleFocusRequester: FocusRequester,
    onSubMenuChange: ((PlayerSubMenu) -> Unit)?,
    onSubtitleLeadingOptionClick: (() -> Unit)?,
    onSubtitleSecondOptionClick: (() -> Unit)?,
    onPipClick: () -> Unit,
    onLockClick: () -> Unit,
    onCastClick: () -> Unit,
    onDismiss: () -> Unit,
    onNavigateToLive: () -> Unit,
    onScreenOff: () -> Unit,
    sleepTimerValue: Int,
    onSleepTimerChange: (Int) -> Unit,
    onOpenExternalClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
    onTertiaryClick: (() -> Unit)?,
    firstLabel: String?,
    secondLabel: String?,
    thirdLabel: String?,
    fourthLabel: String?,
    mainFocusKey: Boolean,
    extraContent: (@Composable () -> Unit)?
) {
    val context: Context = LocalContext.current
    // Seven requesters are created and recreated whenever mainFocusKey flips; the main buttons
    // attach indices 0 through 4.
    val mainFocusRequesters = remember(mainFocusKey) { List(7) { FocusRequester() } }

    // Serves both as the LazyRow key of the header item and as its content description; MAIN and
    // any other value fall back to the speed key.
    val subMenuKey = when (menu) {
        PlayerSubMenu.AUDIO -> "audio"
        PlayerSubMenu.SUBTITLE -> "subtitle"
        else -> "speed"
    }

    // Bumped whenever the player's tracks change so the track lists are rebuilt.
    var tracksVersion by remember { mutableIntStateOf(0) }

    // Keyed on player, so a new player instance has the old listener removed before its own is
    // added, and leaving composition removes it as well.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                // Only the counter changes here; the remember blocks keyed on it rebuild their
                // track lists on the next recomposition.
                tracksVersion++
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }

    val menuIcon = when (menu) {
        PlayerSubMenu.AUDIO -> Icons.Filled.VolumeUp
        PlayerSubMenu.SUBTITLE -> Icons.Filled.Subtitles
        else -> Icons.Filled.Speed
    }

    val options: List<PopupOption> = when (menu) {
        PlayerSubMenu.SPEED -> {
            // Selection uses exact float equality, so a speed such as 1.1 set elsewhere marks no
            // option. Initial focus then falls to the first rate: indexOfFirst gives -1, coerced
            // to 0, plus 1 gives slot 1, which is 0.5x.
            listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 2.5f, 3.0f).map { rate ->
                PopupOption("${rate}x", speed == rate) {
                    onSpeedChange(rate)
                    // Going back to MAIN depends on the caller updating menu through this
                    // callback; if it is null, the sub menu stays open.
                    onSubMenuChange?.invoke(PlayerSubMenu.MAIN)
                }
            }
        }

        PlayerSubMenu.AUDIO -> {
            val audioTracks = remember(tracksVersion, menu) {
                buildTrackInfoList(context, player, C.TRACK_TYPE_AUDIO)
            }
            audioTracks.map { track ->
                PopupOption(track.label, isTrackSelected(player, track)) {
                    selectTrack(context, player, track)
                    onSubMenuChange?.invoke(PlayerSubMenu.MAIN)
                }
            }
        }

        PlayerSubMenu.SUBTITLE -> {
            val textTracks = remember(tracksVersion, menu) {
                buildTrackInfoList(context, player, C.TRACK_TYPE_TEXT)
            }
            val trackOptions = textTracks.map { track ->
                PopupOption(track.label, isTrackSelected(player, track)) {
                    selectTrack(context, player, track)
                    onSubMenuChange?.invoke(PlayerSubMenu.MAIN)
                }
            }
            // The final order is the leading option, then the second option, then the tracks, so
            // three text tracks give five options. Both fixed entries are never marked selected,
            // so they never take the initial focus.
            val withSecondOption = listOf(
                PopupOption(AppStrings.get(R.string.subtitles_search_online), false) { onSubtitleSecondOptionClick?.invoke() }
            ) + trackOptions
            listOf(
                PopupOption(AppStrings.get(R.string.subtitle_style_option), false) { onSubtitleLeadingOptionClick?.invoke() }
            ) + withSecondOption
        }

        else -> emptyList()
    }

    val listState = rememberLazyListState()
    val optionCount = options.size
    // Index 0 is the sub menu header, the options follow from index 1.
    val optionFocusRequesters = remember(menu, optionCount) { List(optionCount + 1) { FocusRequester() } }
    // Each flag mirrors whether its slot is focused, and option buttons show it as a highlight
    // through isSelected.
    val optionFocusFlags = remember(menu, optionCount) { List(optionCount + 1) { mutableStateOf(false) } }
    // With speed 1.0, indexOfFirst gives 2, so slot 3 (the 1.0x button) gets focus. In MAIN the
    // options list is empty: -1 becomes 0, then 1, and coerceIn(0, 0) yields 0.
    val initialIndex = (options.indexOfFirst { it.isSelected }.coerceAtLeast(0) + 1)
        .coerceIn(0, optionFocusRequesters.lastIndex)

    // Keyed only on menu, so this runs once each time a sub menu opens. runCatching absorbs the
    // exception requestFocus throws when the requester is not yet attached to a composed node.
    // Back on the main row after a pick, focus returns to the button that opened the sub menu, as
    // the picked option has left the row.
    val openedFrom = remember { mutableStateOf<FocusRequester?>(null) }
    LaunchedEffect(menu) {
        if (menu != PlayerSubMenu.MAIN) {
            openedFrom.value = when (menu) {
                PlayerSubMenu.AUDIO -> audioFocusRequester
                PlayerSubMenu.SUBTITLE -> subtitleFocusRequester
                else -> speedFocusRequester
            }
            // Scrolling first brings the target item into composition so its requester can be
            // attached before focus is requested.
            listState.scrollToItem(initialIndex)
            optionFocusFlags[initialIndex].value = true
            runCatching { optionFocusRequesters[initialIndex].requestFocus() }
        } else {
            openedFrom.value?.let { retryFocus(it) }
        }
    }

    // Reset to initialIndex on every menu change; focus callbacks then track the slot the user
    // moves to.
    var focusedIndex by remember(menu) { mutableIntStateOf(initialIndex) }
    var focusRequestCount by remember(menu) { mutableIntStateOf(0) }

    // The counter is the trigger, and it restarts at 0 with each menu, so this does nothing until
    // the first option click. After that it clears every flag except the focused slot and
    // refocuses it. This keeps focus on the pressed button when a click leaves the sub menu open,
    // as the two fixed subtitle options do.
    LaunchedEffect(menu, focusRequestCount) {
        if (focusRequestCount > 0) {
            optionFocusFlags.forEachIndexed { index, flag -> flag.value = index == focusedIndex }
            optionFocusRequesters.getOrNull(focusedIndex)?.let { runCatching { it.requestFocus() } }
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (menu == PlayerSubMenu.MAIN) {
            item {
                // Only the speed button chains the caller's modifier; the other buttons start from
                // a fresh Modifier.
                PopupButton(
                    text = "${speed}x",
                    isSelected = false,
                    focusRequester = speedFocusRequester,
                    modifier = modifier.focusRequester(mainFocusRequesters[0]),
                    onClick = onOpenSpeedMenu
                )
            }
            item {
                // Keyed only on tracksVersion. secondLabel takes precedence, and the text is empty
                // when no audio track is selected.
                val selectedAudioLabel = remember(tracksVersion) {
                    buildTrackInfoList(context, player, C.TRACK_TYPE_AUDIO)
                        .firstOrNull { isTrackSelected(player, it) }?.label
                }
                PopupButton(
                    text = secondLabel ?: selectedAudioLabel.orEmpty(),
                    isSelected = false,
                    focusRequester = audioFocusRequester,
                    modifier = Modifier.focusRequester(mainFocusRequesters[1]),
                    onClick = onOpenAudioMenu
                )
            }
            item {
                PopupButton(
                    text = thirdLabel.orEmpty(),
                    isSelected = false,
                    focusRequester = subtitleFocusRequester,
                    modifier = Modifier.focusRequester(mainFocusRequesters[2]),
                    onClick = onOpenSubtitleMenu
                )
            }
            item {
                PopupButton(
                    text = fourthLabel.orEmpty(),
                    isSelected = false,
                    focusRequester = mainFocusRequesters[3],
                    onClick = { onResizeModeChange(resizeMode) }
                )
            }
            item {
                PopupButton(
                    text = firstLabel.orEmpty(),
                    isSelected = false,
                    focusRequester = mainFocusRequesters[4],
                    onClick = onScreenOff
                )
            }
            item {
                // The sleep timer steps through its lengths in minutes and then back to off.
                val minutes = AppStrings.get(R.string.format_minutes, sleepTimerValue)
                PopupButton(
                    text = AppStrings.get(R.string.shortcut_sleep_timer) + if (sleepTimerValue > 0) " $minutes" else "",
                    isSelected = sleepTimerValue > 0,
                    focusRequester = mainFocusRequesters[5],
                    onClick = { onSleepTimerChange(sleepTimerSteps.getOrElse(sleepTimerSteps.indexOf(sleepTimerValue) + 1) { 0 }) }
                )
            }
            // Added as the last item only when the caller supplies content.
            extraContent?.let { content ->
                item { content() }
            }
            // The last row is the first commit's stats-for-nerds toggle, on the seventh requester.
            // Its composable invoke is called by name: handed on as the item's content, the
            // function-type bridge it lacks would be called.
            item { InfoOptionItem(context, mainFocusRequesters).invoke(this) }
        } else {
            item(key = subMenuKey) {
                // Clicking the header returns to MAIN through onSubMenuChange, the same path used
                // after choosing an option.
                Image(
                    imageVector = menuIcon,
                    contentDescription = subMenuKey,
                    modifier = Modifier
                        .size(22.dp)
                        .focusRequester(optionFocusRequesters[0])
                        .onFocusChanged {
                            optionFocusFlags[0].value = it.isFocused
                            if (it.isFocused) {
                                // Recording slot 0 lets a later refocus come back to the header
                                // instead of an option.
                                focusedIndex = 0
                            }
                        }
                        .clickable { onSubMenuChange?.invoke(PlayerSubMenu.MAIN) }
                )
            }

            items(options.size) { index ->
                val option = options[index]
                val itemIndex = index + 1
                // An option can appear highlighted because it is the current selection or because
                // it holds focus. The selected option and the focused option may therefore both be
                // highlighted at once.
                PopupButton(
                    text = option.label,
                    isSelected = option.isSelected || optionFocusFlags[itemIndex].value,
                    focusRequester = optionFocusRequesters[itemIndex],
                    modifier = Modifier.onFocusChanged {
                        optionFocusFlags[itemIndex].value = it.isFocused
                        if (it.isFocused) {
                            // Remembered so the effect keyed on focusRequestCount can refocus this
                            // slot after the click recomposes the row.
                            focusedIndex = itemIndex
                        }
                    },
                    onClick = {
                        option.onClick()
                        focusRequestCount++
                    }
                )
            }
        }
    }
}

private val sleepTimerSteps = listOf(15, 30, 60, 90, 120)
