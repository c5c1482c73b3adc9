/*
 * Player-screen helpers for a TV UI: a clock-style duration formatter, a row of picture resize
 * modes, a row of audio settings, and an on/off pair of setting tiles. None of these composables
 * hold the chosen value themselves, except the audio panel. The resize and on/off rows show
 * whatever the caller passes in and report clicks through callbacks, so the caller must store the
 * new value and recompose for the highlight to move. The audio panel instead keeps its three
 * settings in remembered state, seeded from PrefsHelper and written back to it on every click.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ModeNight
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material.icons.filled.VerticalDistribute
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import java.util.Locale

/**
 * Integer division truncates, so 1999 ms shows one second. Hours are not wrapped at 24. For
 * example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, formatted as "01:02:05". 59000 ms
 * has no hours and gives "00:59".
 */
fun formatTime(ms: Long): String {
    val totalSeconds = ms / 1000
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds / 60) % 60
    val hours = totalSeconds / 3600
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}

/**
 * Shows the five AspectRatioFrameLayout resize modes as pill tiles in a horizontal list. The tile
 * whose mode equals currentMode is drawn highlighted.
 */
@UnstableApi
@Composable
fun ResizeModeSelector(
    currentMode: Int,
    modifier: Modifier,
    onModeSelected: (Int) -> Unit
) {
    // The labels for fit, fill and zoom come from string resources. The two fixed-size modes use
    // literal ratio labels.
    val options = listOf(
        Pair(AppStrings.string(R.string.mode_fit), AspectRatioFrameLayout.RESIZE_MODE_FIT),
        Pair(AppStrings.string(R.string.mode_fill), AspectRatioFrameLayout.RESIZE_MODE_FILL),
        Pair(AppStrings.string(R.string.mode_zoom), AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
        Pair("16:9", AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH),
        Pair("4:3", AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
    )
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 4.dp)
    ) {
        // The caller's modifier is applied to each tile Box, not to the LazyRow.
        items(options) { (label, mode) ->
            val isSelected = currentMode == mode
            // Each tile remembers its own focus flag, so only the focused tile turns red while
            // moving between tiles with a D-pad.
            val interactionSource = remember { MutableInteractionSource() }
            var isFocused by remember { mutableStateOf(false) }
            val focusRequester = FocusRequester()

            Box(
                contentAlignment = Alignment.Center,
                modifier = modifier
                    .width(90.dp)
                    .height(40.dp)
                    .clip(TvShapes.Pill)
                    .background(
                        color = when {
                            // Selection is checked before focus, so a selected tile stays white
                            // even while it has focus.
                            isSelected -> Color.White
                            isFocused -> MaterialRed
                            else -> DarkSurface
                        }
                    )
                    .focusRequester(focusRequester)
                    .onFocusChanged { isFocused = it.isFocused }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onModeSelected(mode) }
                    )
                    .padding(8.dp)
            ) {
                // The label colour flips to the dark surface colour on a selected tile so it
                // contrasts with the white background.
                Text(
                    text = label,
                    color = if (isSelected) DarkSurface else LightText,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Presents three audio settings side by side. Each one is a SettingRow whose click changes the
 * remembered state, saves the new value with PrefsHelper and then calls updateAudioEffects.
 */
@Composable
fun PlayerSettingsPanel(player: ExoPlayer, modifier: Modifier) {
    val context = LocalContext.current
    // audioBoost holds one of the strings "off", "low" or "high". A click cycles it off, then low,
    // then high, then back to off. Any other stored value is shown as off and moves to "off" on
    // the next click. The state is assigned before it is saved, so the new value is what gets
    // persisted.
    var audioBoost by remember { mutableStateOf(PrefsHelper.getAudioBoost(context)) }
    var dialogBoost by remember { mutableStateOf(PrefsHelper.isDialogBoost(context)) }
    var nightMode by remember { mutableStateOf(PrefsHelper.isNightMode(context)) }

    // Keyed on player, so the same lambda is kept across recompositions until a different player
    // is passed in.
    val updateAudioEffects = remember(player) {
        {
            val isDialog = dialogBoost
            val boostVal = audioBoost
            if (boostVal == "off" && !isDialog && !nightMode) {
                player.volume = 1f
            } else {
                player.volume = 1f
            }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Audio Boost
        SettingRow(
            title = AppStrings.string(R.string.audio_boost),
            subtitle = when (audioBoost) {
                "low" -> AppStrings.string(R.string.boost_low)
                "high" -> AppStrings.string(R.string.boost_high)
                else -> AppStrings.string(R.string.off)
            },
            icon = Icons.Filled.VolumeUp,
            onClick = {
                audioBoost = when (audioBoost) {
                    // "none" is what an unset preference reads as, shown as Off like "off"
                    "off", "none" -> "low"
                    "low" -> "high"
                    else -> "off"
                }
                PrefsHelper.setAudioBoost(context, audioBoost)
                updateAudioEffects()
            }
        )

        // Diyalog Boost
        SettingRow(
            title = AppStrings.string(R.string.dialog_boost),
            subtitle = if (dialogBoost) AppStrings.string(R.string.on) else AppStrings.string(R.string.off),
            icon = Icons.Filled.RecordVoiceOver,
            onClick = {
                dialogBoost = !dialogBoost
                PrefsHelper.setDialogBoost(context, dialogBoost)
                updateAudioEffects()
            }
        )

        // Gece Modu
        SettingRow(
            title = AppStrings.string(R.string.night_mode),
            subtitle = if (nightMode) AppStrings.string(R.string.on) else AppStrings.string(R.string.off),
            icon = Icons.Filled.ModeNight,
            onClick = {
                nightMode = !nightMode
                PrefsHelper.setNightMode(context, nightMode)
                updateAudioEffects()
            }
        )
    }
}

/**
 * Two tiles for off and on. The tile that matches checked gets the "selected" subtitle, and the
 * other gets none. Each click reports its fixed value through onEnabledChange, so the caller must
 * update checked for the subtitle to move.
 */
@Composable
fun ToggleOptionRow(
    checked: Boolean,
    modifier: Modifier,
    onEnabledChange: (Boolean) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The caller's modifier is passed only to this first tile. The second tile at the next
        // call gets none.
        SettingRow(
            title = AppStrings.string(R.string.off),
            subtitle = if (!checked) AppStrings.string(R.string.selected) else null,
            icon = Icons.Filled.VerticalDistribute,
            modifier = modifier,
            onClick = { onEnabledChange(false) }
        )
        SettingRow(
            title = AppStrings.string(R.string.on),
            subtitle = if (checked) AppStrings.string(R.string.selected) else null,
            icon = Icons.Filled.VerticalDistribute,
            onClick = { onEnabledChange(true) }
        )
    }
}
