/*
 * Builds the horizontal option rows of a video player settings panel: playback speeds, subtitle
 * style values and the player's selectable tracks, each shown as a SelectionChip. Speed and
 * subtitle rows only report clicks through callbacks, so the caller holds the state. The track row
 * reads its options from an ExoPlayer through buildTrackInfoList. It rebuilds them whenever the
 * player reports new tracks, and on a click it writes new trackSelectionParameters back to that
 * player.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

@Composable
fun SpeedSelector(
    selectedSpeed: Float,
    modifier: Modifier,
    onSpeedSelected: (Float) -> Unit
) {
    // The speed value itself is the item key below, so every entry in this list must be distinct.
    val speeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f, 2.5f, 3f)

    LazyRow(
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        items(speeds, key = { it }) { speed ->
            val label = if (speed == 1f) "1.0x" else "${speed}x"

            // The caller's modifier goes to each chip, while the row itself always fills the
            // width.
            SelectionChip(
                label = label,
                isSelected = speed == selectedSpeed,
                modifier = modifier,
                onClick = { onSpeedSelected(speed) }
            )
        }
    }
}

@Composable
fun SubtitleStylePicker(
    color: String,
    onColorChange: (String) -> Unit,
    bgColor: String,
    onBgColorChange: (String) -> Unit,
    size: String,
    onSizeChange: (String) -> Unit,
    pos: String,
    onPosChange: (String) -> Unit,
    selectedBold: Boolean,
    onBoldChange: (Boolean) -> Unit,
    font: String,
    onFontChange: (String) -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current

    // Her altyazı ayarı satırda ayrı bir öğe olarak gösterilir
    LazyRow(
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth(),
        content = SubtitleSettingsRowContent(
            context, color, modifier, onColorChange, bgColor, onBgColorChange, size, onSizeChange,
            pos, onPosChange, selectedBold, onBoldChange, font, onFontChange
        )
    )
}

// The rows of SubtitleSettingsRowContent, in its order: colour, background, size, position, bold
// and font, each shown by PrefsHelper's label for the stored value. Each value chip always shows as selected
// and passes its current value back unchanged, so the caller decides what the next value is; only
// the first row takes the picker's modifier.
@Composable
fun SubtitleLang1Item(context: Context, value: String, modifier: Modifier, onChange: (String) -> Unit) {
    SelectionChip(label = PrefsHelper.getSubtitleColorLabel(context, value), isSelected = true, modifier = modifier, onClick = { onChange(value) })
}

@Composable
fun SubtitleLang2Item(context: Context, value: String, onChange: (String) -> Unit) {
    SelectionChip(label = PrefsHelper.getSubtitleBackgroundLabel(context, value), isSelected = true, modifier = Modifier, onClick = { onChange(value) })
}

@Composable
fun SubtitleTextSizeItem(context: Context, value: String, onChange: (String) -> Unit) {
    SelectionChip(label = PrefsHelper.getSubtitleSizeLabel(context, value), isSelected = true, modifier = Modifier, onClick = { onChange(value) })
}

@Composable
fun SubtitleTextColorItem(context: Context, value: String, onChange: (String) -> Unit) {
    SelectionChip(label = PrefsHelper.getSubtitlePositionLabel(context, value), isSelected = true, modifier = Modifier, onClick = { onChange(value) })
}

// Bold is the only real toggle here: a click sends the negated flag, so true becomes false.
@Composable
fun SubtitleLangRowToggleItem(onChange: (Boolean) -> Unit, checked: Boolean) {
    SelectionChip(label = stringResource(R.string.subtitle_bold_label), isSelected = checked, modifier = Modifier, onClick = { onChange(!checked) })
}

@Composable
fun SubtitleBgColorItem(context: Context, value: String, onChange: (String) -> Unit) {
    SelectionChip(label = PrefsHelper.getSubtitleFontLabel(context, value), isSelected = true, modifier = Modifier, onClick = { onChange(value) })
}

@Composable
fun TrackSelectionList(
    player: ExoPlayer?,
    trackType: Int,
    modifier: Modifier,
    focusRequester: FocusRequester? = null
) {
    val context = LocalContext.current

    // İzleyiciden gelen güncelleme sinyali; değiştiğinde parça listesi yeniden oluşturulur
    var updateSignal by remember { mutableIntStateOf(0) }

    // Keyed on the player, so when the instance changes the old listener is removed before one is
    // attached to the new player.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                // Sinyali artırarak remember bloğunun yeniden hesaplanmasını sağlar
                updateSignal++
            }
        }
        player?.addListener(listener)
        onDispose { player?.removeListener(listener) }
    }

    // Rebuilt only when the signal or trackType changes. A new player instance alone does not
    // rebuild the list until it reports a track change.
    val trackInfoList = remember(updateSignal, trackType) {
        player?.let { buildTrackInfoList(context, it, trackType) } ?: arrayListOf()
    }

    LazyRow(
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // There are no keys, so chips are matched by position when the list is rebuilt.
        items(trackInfoList) { trackInfo ->
            val isSelected = player != null && isTrackSelected(player, trackInfo)

            // The extra requester belongs to the panel's next row, which Down moves to.
            val focusModifier = if (focusRequester != null) Modifier.focusProperties { down = focusRequester } else Modifier

            SelectionChip(
                label = trackInfo.label,
                isSelected = isSelected,
                modifier = modifier.then(focusModifier),
                onClick = {
                    player?.let { p ->
                        val builder = p.trackSelectionParameters.buildUpon()
                        if (trackInfo.isOffOption) {
                            // Negatif indeks bu türdeki parçaların kapatılması anlamına gelir
                            builder.setTrackTypeDisabled(trackType, true)
                        } else {
                            // The type is enabled again first, so a type that was earlier turned
                            // off can play once an override is set.
                            builder.setTrackTypeDisabled(trackType, false)
                            val group = trackInfo.group
                            // Without a group the only change is that the type is enabled again.
                            if (group != null) {
                                // Picks the chip's track of the group and replaces any earlier
                                // override for this type.
                                builder.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackInfo.trackIndex))
                            }
                        }
                        // Assigning the parameters applies them to the player. The signal is
                        // bumped right after so the list rebuilds even before onTracksChanged
                        // fires.
                        p.trackSelectionParameters = builder.build()
                    }
                    updateSignal++
                }
            )
        }
    }
}
