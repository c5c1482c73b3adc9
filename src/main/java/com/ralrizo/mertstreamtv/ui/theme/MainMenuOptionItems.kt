/*
 * The entries MainMenuOptionsRowBuilder emits into the player's options menu: the open submenu's
 * header and option rows, and the first six main-menu rows (the seventh is InfoOptionItem). Each
 * row is a MenuOption tile and works only on the values the builder hands it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Tune
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** The open submenu's first row: its title; OK goes back to the main menu. */
@Composable
fun SubMenuHeader(
    onMenuSelected: (PlayerSubMenu) -> Unit,
    title: String,
    subtitleTracks: List<Tracks.Group>,
    audioTracks: List<Tracks.Group>,
    selectedSubtitleIndex: MutableIntState,
    selectedAudioIndex: MutableIntState
) {
    MenuOption(title, null, Icons.AutoMirrored.Filled.ArrowBack) { onMenuSelected(PlayerSubMenu.MAIN) }
}

/**
 * One option of the open submenu at [index]. A track group of [audioTracks] or [subtitleTracks] is
 * checked when its list's selected index is [index], and OK makes it the selected one; a
 * PopupOption runs its own action.
 */
@Composable
fun SubMenuOptionItem(
    index: Int,
    item: Any?,
    icon: ImageVector,
    subtitleTracks: List<Tracks.Group>,
    audioTracks: List<Tracks.Group>,
    selectedSubtitleIndex: MutableIntState,
    selectedAudioIndex: MutableIntState
) {
    val selectedIndex = when {
        item is Tracks.Group && item in audioTracks -> selectedAudioIndex
        item is Tracks.Group && item in subtitleTracks -> selectedSubtitleIndex
        else -> null
    }
    val label = when (item) {
        is PopupOption -> item.label
        is TrackInfo -> item.label
        is Tracks.Group -> item.getTrackFormat(0).let { it.label ?: it.language ?: "${index + 1}" }
        else -> item.toString()
    }
    val checked = (item as? PopupOption)?.isSelected == true || selectedIndex?.intValue == index
    MenuOption(label, if (checked) "✓" else null, icon) {
        if (item is PopupOption) item.onClick()
        selectedIndex?.intValue = index
    }
}

/**
 * The video quality row: shows the chosen height of the playing video tracks; OK hands the video
 * track groups to [onSelectOption], or closes the menu when the stream has none.
 */
@Composable
fun MainMenuQualityOption(
    modifier: Modifier,
    focusRequester: FocusRequester,
    onSelectOption: (String, List<Tracks.Group>) -> Unit,
    onDismiss: () -> Unit,
    selectedQualityIndex: MutableIntState,
    context: Context,
    player: ExoPlayer,
    options: List<*>
) {
    val label = AppStrings.getLocalizedString(context, R.string.settings_section_video_quality)
    val videoGroups = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
    val chosen = videoGroups.flatMap { group -> (0 until group.length).map { group.getTrackFormat(it) } }
        .getOrNull(selectedQualityIndex.intValue)?.let { "${it.height}p" }
    MenuOption(label, chosen, Icons.Filled.HighQuality, modifier.focusRequester(focusRequester)) {
        if (videoGroups.isEmpty()) onDismiss() else onSelectOption(label, videoGroups)
    }
}

/** The close row: OK runs [onClose]. */
@Composable
fun MainMenuCloseOption(
    focusRequester: FocusRequester,
    onSelectOption: (String, List<Tracks.Group>) -> Unit,
    onClose: () -> Unit,
    selectedQualityIndex: MutableIntState,
    context: Context,
    player: ExoPlayer,
    options: List<*>
) {
    MenuOption(AppStrings.getLocalizedString(context, R.string.close), null, Icons.Filled.Close, Modifier.focusRequester(focusRequester), onClick = onClose)
}

/** The retry row: OK runs [onRetry]. */
@Composable
fun MainMenuRetryOption(options: List<*>, onRetry: () -> Unit) {
    MenuOption(AppStrings.composeString(R.string.action_retry), null, Icons.Filled.Refresh, onClick = onRetry)
}

/**
 * Steps through [options] from [initialIndex]: left and right step down and up, OK steps up and
 * wraps; every step hands the new index to [onIndexChanged].
 */
@Composable
fun MainMenuIndexOption(initialIndex: Int, options: List<*>, onIndexChanged: (Int) -> Unit) {
    val index = remember(initialIndex) { mutableIntStateOf(initialIndex) }
    val step: (Int) -> Unit = { delta ->
        if (options.isNotEmpty()) {
            index.intValue = Math.floorMod(index.intValue + delta, options.size)
            onIndexChanged(index.intValue)
        }
    }
    MenuOption(options.getOrNull(index.intValue)?.toString().orEmpty(), null, Icons.Filled.Tune, onValueChange = step) { step(1) }
}

/**
 * The playback speed row: shows [playbackSpeed]; OK puts a changed speed back to normal through
 * [onSpeedReset], and at normal speed hands the row to [onSelectOption] to choose one.
 */
@Composable
fun MainMenuSpeedOption(
    playbackSpeed: Float,
    focusRequester: FocusRequester,
    onSelectOption: (String, List<Tracks.Group>) -> Unit,
    onSpeedReset: () -> Unit,
    options: List<*>
) {
    val label = AppStrings.composeString(R.string.menu_playback_speed)
    MenuOption(label, "${playbackSpeed}x", Icons.Filled.Speed, Modifier.focusRequester(focusRequester)) {
        if (playbackSpeed != 1f) onSpeedReset() else onSelectOption(label, emptyList())
    }
}

/** The information row: the title and subtitle, then the action label with its hint. */
@Composable
fun MainMenuInfoOption(
    titleText: String,
    subtitleText: String,
    context: Context,
    actionLabel: String,
    hintText: String,
    options: List<*>
) {
    MenuOption(titleText, subtitleText, Icons.Filled.Info) {}
    if (actionLabel.isNotEmpty()) MenuOption(actionLabel, hintText, Icons.Filled.Info) {}
}
