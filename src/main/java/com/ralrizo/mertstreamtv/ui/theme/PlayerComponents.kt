/*
 * Provides the Compose pieces of the player's on-screen controls and the ExoPlayer track logic
 * behind its audio and subtitle menus. Buttons and rows change colour, weight or scale when their
 * MutableInteractionSource reports focus, because clicks are set with no indication. Track menus
 * come in two forms: TrackSelectionList draws rows straight from player.currentTracks, while
 * buildTrackInfoList produces TrackInfo entries that isTrackSelected and selectTrack act on.
 * selectTrack stores the chosen language and label as defaults. applyDefaultTrackPreferences reads
 * them back to rebuild trackSelectionParameters, so it relies on the player already listing its
 * tracks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

/**
 * Flat text button for the player overlay. Unfocused, it shows text in color on a transparent
 * background; focused, it turns white with bold near-black text. The click has no indication, so
 * this colour swap is the only visual response to focus.
 */
@Composable
@JvmName("PlayerTextButton")
fun PlayerTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color = Color(0xFF90A4AE)) {
    // Remembered so the same source survives recomposition; clickable emits focus interactions
    // into it, and collectIsFocusedAsState turns them into state that recomposes this button.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused) Color.White else Color.Transparent)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (isFocused) Color(0xFF121212) else color,
            fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal,
            fontSize = 13.sp
        )
    }
}

/**
 * Bold dialog button that grows to 106% and fills with the theme colour and a white border when
 * focused. Unfocused, it is transparent with text in color, or light grey when color is null.
 */
@Composable
fun DialogPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color? = null) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // animateFloatAsState eases between 1.0 and 1.06 rather than jumping; the label only names the
    // animation for tooling.
    val scale by animateFloatAsState(targetValue = if (isFocused) 1.06f else 1.0f, label = "dialogPrimaryButtonScale")

    // scale comes first in the chain, so the clip, background and border are all drawn enlarged
    // together.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused) getThemeColor() else Color.Transparent)
            .border(
                width = if (isFocused) 2.dp else 0.dp,
                color = if (isFocused) Color.White.copy(alpha = 0.9f) else Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Focused text is near-black to contrast with the theme-coloured fill.
        val textColor = if (isFocused) Color(0xFF121212) else (color ?: Color(0xFFCFD8DC))
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp
        )
    }
}

/**
 * One line of StreamInfoPanel: a grey label at its natural width on the left and a bold white
 * value on the right.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = Color.Gray,
            fontSize = 10.sp
        )
        // weight(1f, fill = false) lets the value take at most the remaining width without
        // stretching. A long value is cut to one line with an ellipsis instead of pushing the
        // label out.
        Text(
            text = value,
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f, fill = false).padding(start = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Semi-transparent overlay of playback statistics. Each raw value is first turned into display
 * text, with N/A for empty strings and non-positive numbers. The results are then shown as InfoRow
 * lines under a theme-coloured title. position, startTime and duration are all divided by 1000 and
 * shown with an s suffix.
 */
@Composable
fun StreamInfoPanel(
    resolution: String,
    fps: Float,
    bitrate: Int,
    droppedFrames: Int,
    audioCodec: String,
    duration: Int,
    position: Long,
    startTime: Long,
    videoCodec: String
) {
    // toInt truncates, so 29.97 shows as 29 fps; zero or negative fps means unknown.
    val fpsText = if (fps > 0) "${fps.toInt()} fps" else "N/A"
    val resolutionText = resolution.ifEmpty { "N/A" }
    val audioText = audioCodec.ifEmpty { "N/A" }
    val videoText = videoCodec.ifEmpty { "N/A" }
    
    // Elapsed time is measured from startTime, not from zero, and a negative difference is clamped
    // to 0. Example: position 65000, startTime 5000 and duration 120000 give 60.0s / 120.0s.
    val elapsed = position - startTime
    val actualElapsed = if (elapsed < 0) 0L else elapsed
    // Locale.US fixes the decimal point, so the text does not switch to a comma under other
    // default locales.
    val timeText = "${String.format(java.util.Locale.US, "%.1f", actualElapsed / 1000f)}s / ${String.format(java.util.Locale.US, "%.1f", duration / 1000f)}s"
    
    // From 1,000,000 up, the value is shown in Mbps with two decimals; below that, it is shown in
    // whole kbps by integer division. So 2,500,000 gives 2.50 Mbps, 640,000 gives 640 kbps and 999
    // gives 0 kbps.
    val mbps = if (bitrate > 0) {
        if (bitrate >= 1000000) "${String.format(java.util.Locale.US, "%.2f", bitrate / 1000000f)} Mbps"
        else "${bitrate / 1000} kbps"
    } else {
        "N/A"
    }

    Box(
        modifier = Modifier
            .padding(16.dp)
            .width(280.dp)
            .background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(12.dp))
            .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = AppStrings.composeString(R.string.stream_info_title),
                color = getThemeColor(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
            Divider(color = Color.White.copy(alpha = 0.1f), thickness = 1.dp)
            
            InfoRow(AppStrings.composeString(R.string.stream_info_resolution), resolutionText)
            InfoRow(AppStrings.composeString(R.string.stream_info_fps), fpsText)
            InfoRow(AppStrings.composeString(R.string.stream_info_video_codec), videoText)
            InfoRow(AppStrings.composeString(R.string.stream_info_audio), audioText)
            InfoRow(AppStrings.composeString(R.string.stream_info_bitrate), mbps)
            InfoRow(AppStrings.composeString(R.string.stream_info_duration), timeText)
        }
    }
}

/**
 * Focusable list of the tracks of one C.TRACK_TYPE_* value, built directly from the player. For
 * text tracks an extra Off row comes first. Rows are numbered across all groups in order, and
 * clicking one calls selectTrack, which also stores the choice as the default.
 */
@Composable
fun TrackSelectionList(
    player: androidx.media3.exoplayer.ExoPlayer,
    trackType: Int,
    modifier: Modifier = Modifier
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // currentTracks is a plain getter, not Compose state. The rows and their selected marks
    // reflect the tracks as of the last recomposition.
    val currentTracks = player.currentTracks
    val allGroups = currentTracks.groups
    val groups = allGroups.filter { it.mediaTrackGroup.type == trackType }
    
    // Counts across groups, so numbering continues from one group to the next; the Off row is not
    // counted.
    var globalIndex = 0
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            // The Off row shows as selected whenever the text type is disabled in the current
            // parameters.
            val isDisabled = player.trackSelectionParameters.disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_TEXT)
            val interactionSource = remember { MutableInteractionSource() }
            val focused = interactionSource.collectIsFocusedAsState()
            // Disables the text type on the player and records the choice through PrefsHelper as
            // the default.
            val onClick: () -> Unit = remember(player, context) {
                {
                    player.trackSelectionParameters = player.trackSelectionParameters
                        .buildUpon()
                        .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true)
                        .build()
                    PrefsHelper.setDefaultSubtitleDisabled(context, true)
                }
            }
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .scale(if (focused.value) 1.05f else 1.0f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                    .border(
                        width = if (focused.value) 1.dp else 0.dp,
                        color = Color.White.copy(alpha = 0.5f),
                        shape = RoundedCornerShape(8.dp)
                    ),
                color = when {
                    // Focus takes priority over selection: a focused row is fully theme-coloured,
                    // while a selected one gets a faint theme tint.
                    focused.value -> getThemeColor()
                    isDisabled -> getThemeColor().copy(alpha = 0.15f)
                    else -> Color.Transparent
                }
            ) {
                TrackSelectionListHeaderContent(
                    focused = focused,
                    selected = isDisabled
                ).Content()
            }
        }
        for (group in groups) {
            for (i in 0 until group.length) {
                // Reflects what the player has selected now, not a stored preference.
                val isSelected = group.isTrackSelected(i)
                val format = group.getTrackFormat(i)
                
                // Incremented before building the label, so the first row is 1. formatTrackLabel
                // gets the in-group position i + 1 only for its fallback text.
                globalIndex++
                val labelStr = "$globalIndex. " + formatTrackLabel(i + 1, context, label = format.label, language = format.language)
                val interactionSource = remember { MutableInteractionSource() }
                val focused = interactionSource.collectIsFocusedAsState()
                // Keys include group and i so each row keeps its own action. On click, a non-Off
                // TrackInfo is built and handed to selectTrack.
                val onClick: () -> Unit = remember(player, group, i, context, format) {
                    { selectTrack(context, player, TrackInfo(format.label ?: "", trackType, group, i, false)) }
                }
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 2.dp)
                        .scale(if (focused.value) 1.05f else 1.0f)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                        .border(
                            width = if (focused.value) 1.dp else 0.dp,
                            color = Color.White.copy(alpha = 0.5f),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    color = when {
                        focused.value -> getThemeColor()
                        isSelected -> getThemeColor().copy(alpha = 0.15f)
                        else -> Color.Transparent
                    }
                ) {
                    TrackSelectionListItemContent(
                        focused = focused,
                        selected = isSelected,
                        label = labelStr
                    ).Content()
                }
            }
        }
    }
}

/**
 * Rebuilds trackSelectionParameters from the stored defaults: audio language and label and whether
 * subtitles are off (PrefsHelper's), subtitle language and label (player_prefs). A stored choice is pinned with an override
 * when one of the current tracks matches it. Otherwise the stored language only becomes the
 * preferred language.
 */
fun applyDefaultTrackPreferences(context: android.content.Context, player: androidx.media3.exoplayer.ExoPlayer) {
    // Apply persisted track preferences
    val defAudioLang = context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE).getString("default_audio_lang", "") ?: ""
    val defAudioLabel = context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE).getString("default_audio_label", "") ?: ""
    val defSubDisabled = context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE).getBoolean("default_subtitle_disabled", false)
    val defSubLang = context.getSharedPreferences("player_prefs", android.content.Context.MODE_PRIVATE).getString("default_subtitle_lang", "") ?: ""
    val defSubLabel = context.getSharedPreferences("player_prefs", android.content.Context.MODE_PRIVATE).getString("default_subtitle_label", "") ?: ""
    
    // All changes go into one builder and reach the player in a single assignment at the end.
    var newParams = player.trackSelectionParameters.buildUpon()
    
    // Apply audio language preference
    if (defAudioLang.isNotEmpty() || defAudioLabel.isNotEmpty()) {
        // Matching uses the tracks the player already lists. If none are listed yet, no override
        // is found and only the preferred language can apply.
        val audioGroups = player.currentTracks.groups.filter { it.mediaTrackGroup.type == androidx.media3.common.C.TRACK_TYPE_AUDIO }
        var targetGroup: androidx.media3.common.Tracks.Group? = null
        var targetIndex = -1
        for (group in audioGroups) {
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                val lang = format.language ?: ""
                val label = format.label ?: ""
                // A language match wins at once and ends the inner loop. A label match is kept but
                // scanning goes on, so a later language or label match in the same group replaces
                // it.
                if (defAudioLang.isNotEmpty() && lang.equals(defAudioLang, ignoreCase = true)) {
                    targetGroup = group
                    targetIndex = i
                    break
                } else if (defAudioLabel.isNotEmpty() && label.equals(defAudioLabel, ignoreCase = true)) {
                    targetGroup = group
                    targetIndex = i
                }
            }
            // Any match, by language or label, stops the search after the group it was found in;
            // later groups are not checked.
            if (targetIndex != -1) break
        }
        
        if (targetGroup != null && targetIndex != -1) {
            // Audio is re-enabled in case it was disabled, so the override can take effect.
            newParams = newParams.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_AUDIO, false)
            newParams = newParams.addOverride(androidx.media3.common.TrackSelectionOverride(targetGroup.mediaTrackGroup, targetIndex))
        } else if (defAudioLang.isNotEmpty()) {
            // With no matching track, the language becomes preferred; a stored label alone with no
            // match changes nothing.
            newParams = newParams.setPreferredAudioLanguage(defAudioLang)
        }
    }
    
    // Apply subtitle language preference
    if (defSubDisabled) {
        // A stored off choice disables text and skips the language and label search entirely.
        newParams = newParams.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true)
    } else {
        // Otherwise text is explicitly re-enabled, even when no language or label is stored.
        newParams = newParams.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, false)
        if (defSubLang.isNotEmpty() || defSubLabel.isNotEmpty()) {
            val textGroups = player.currentTracks.groups.filter { it.mediaTrackGroup.type == androidx.media3.common.C.TRACK_TYPE_TEXT }
            var targetGroup: androidx.media3.common.Tracks.Group? = null
            var targetIndex = -1
            for (group in textGroups) {
                for (i in 0 until group.length) {
                    val format = group.getTrackFormat(i)
                    val lang = format.language ?: ""
                    val label = format.label ?: ""
                    // Same rules as for audio: a language match ends the search at once, while a
                    // label match can still be replaced within its group.
                    if (defSubLang.isNotEmpty() && lang.equals(defSubLang, ignoreCase = true)) {
                        targetGroup = group
                        targetIndex = i
                        break
                    } else if (defSubLabel.isNotEmpty() && label.equals(defSubLabel, ignoreCase = true)) {
                        targetGroup = group
                        targetIndex = i
                    }
                }
                if (targetIndex != -1) break
            }
            
            if (targetGroup != null && targetIndex != -1) {
                newParams = newParams.addOverride(androidx.media3.common.TrackSelectionOverride(targetGroup.mediaTrackGroup, targetIndex))
            } else if (defSubLang.isNotEmpty()) {
                // As with audio, only a stored language can fall back to a preference.
                newParams = newParams.setPreferredTextLanguage(defSubLang)
            }
        }
    }
    
    // Nothing reaches the player until this assignment.
    player.trackSelectionParameters = newParams.build()
}

/**
 * Picks the most readable name for a track. The order is: the language's display name in the
 * default locale, the track's own label, the language code in upper case, then the localized
 * track_default string with index. Example: language en under an English default gives English. An
 * unknown code such as qaa comes back from getDisplayLanguage unchanged, so it falls through to
 * the label or QAA.
 */
fun formatTrackLabel(index: Int, context: android.content.Context, label: String?, language: String?): String {
    if (!language.isNullOrBlank()) {
        // Any exception from building the locale or its name is swallowed, and the later fallbacks
        // apply.
        try {
            val locale = java.util.Locale(language)
            val displayLang = locale.getDisplayLanguage(java.util.Locale.getDefault())
            // The name is used only if it differs from the code and is longer than two characters.
            if (displayLang.isNotBlank() && !displayLang.equals(language, ignoreCase = true) && displayLang.length > 2) {
                val currentLocale = java.util.Locale.getDefault()
                return displayLang.replaceFirstChar { it.titlecase(currentLocale) }
            }
        } catch (e: Exception) {}
    }
    // A label equal to the language code adds nothing, so it is skipped.
    if (!label.isNullOrBlank() && !label.equals(language, ignoreCase = true)) {
        return label
    }
    if (!language.isNullOrBlank()) {
        return language.uppercase(java.util.Locale.ROOT)
    }
    return com.ralrizo.mertstreamtv.AppStrings.getLocalizedStringWithArgs(context, R.string.track_default, index)
}

/**
 * Flat list of TrackInfo entries for one track type in group order, for menus that work on
 * TrackInfo instead of reading the player. For text, an Off entry with no group and index -1 comes
 * first.
 */
fun buildTrackInfoList(
    context: android.content.Context,
    player: androidx.media3.exoplayer.ExoPlayer,
    trackType: Int
): ArrayList<TrackInfo> {
    val list = ArrayList<TrackInfo>()
    if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
        list.add(TrackInfo(com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.off), trackType, null, -1, true))
    }
    val currentTracks = player.currentTracks
    val allGroups = currentTracks.groups
    val groups = allGroups.filter { it.mediaTrackGroup.type == trackType }
    
    for (group in groups) {
        for (i in 0 until group.length) {
            val format = group.getTrackFormat(i)
            
            // Counting only non-Off entries numbers real tracks from 1 even with the Off entry
            // present. For text, the first track is labelled 1 while sitting at list index 1.
            val labelIndex = list.count { !it.isOffOption } + 1
            val idxLabel = "$labelIndex. " + formatTrackLabel(labelIndex, context, label = format.label, language = format.language)
            list.add(TrackInfo(idxLabel, trackType, group, i, false))
        }
    }
    return list
}

/**
 * For the Off entry, selected means the type is disabled in the current parameters. For any other
 * entry it is the player's current selection, and an entry without a group is never selected.
 */
fun isTrackSelected(player: androidx.media3.exoplayer.ExoPlayer, track: TrackInfo): Boolean {
    if (track.isOffOption) {
        return player.trackSelectionParameters.disabledTrackTypes.contains(track.type)
    } else {
        val group = track.group ?: return false
        return group.isTrackSelected(track.trackIndex)
    }
}

/**
 * Applies a TrackInfo choice to the player and stores it as the default that
 * applyDefaultTrackPreferences reads.
 */
fun selectTrack(
    context: android.content.Context,
    player: androidx.media3.exoplayer.ExoPlayer,
    info: TrackInfo
) {
    val index = info.trackIndex
    val trackType = info.type
    
    // The Off entry disables the whole type; the choice is stored only for text, so audio off is
    // not remembered.
    if (info.isOffOption) {
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(trackType, true)
            .build()
                
        if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            PrefsHelper.setDefaultSubtitleDisabled(context, true)
        }
    } else {
        // A non-Off entry without a group does nothing.
        val group = info.group ?: return
        
        // The type is re-enabled in the same build as the override, so picking a track after Off
        // turns the type back on.
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(trackType, false)
            .addOverride(androidx.media3.common.TrackSelectionOverride(group.mediaTrackGroup, index))
            .build()
                
        // Empty strings are stored when the format has no language or label;
        // applyDefaultTrackPreferences treats these as no preference.
        val selectedFormat = group.getTrackFormat(index)
        val lang = selectedFormat.language ?: ""
        val label = selectedFormat.label ?: ""
        
        if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            PrefsHelper.setDefaultSubtitleDisabled(context, false)
            // Subtitle language and label go straight to the player_prefs keys that
            // applyDefaultTrackPreferences reads, while audio values go through PrefsHelper.
            context.getSharedPreferences("player_prefs", android.content.Context.MODE_PRIVATE).edit().putString("default_subtitle_lang", lang).apply()
            context.getSharedPreferences("player_prefs", android.content.Context.MODE_PRIVATE).edit().putString("default_subtitle_label", label).apply()
        } else if (trackType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
            PrefsHelper.setDefaultAudioLang(context, lang)
            PrefsHelper.setDefaultAudioLabel(context, label)
        }
    }
}
