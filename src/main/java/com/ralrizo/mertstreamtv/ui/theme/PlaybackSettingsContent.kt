/*
 * Builds the playback settings list in five headed groups: quality, audio, video, device
 * compatibility and subtitles. Every row reads one MutableState handed in by the caller and, on
 * change, writes the new value into that state first and then into the shared preferences file, so
 * the screen updates at once while the stored value follows. Switch rows persist a Boolean through
 * an explicit editor and apply(). Choice rows open a dialog held in a per-row remembered flag and
 * persist the picked value through the core-ktx edit block, which also applies asynchronously.
 * Each row stores under the preference key that its readers use.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.content.edit
import com.ralrizo.mertstreamtv.R
import unnamed.PrefsAction

/**
 * All states are shared with the hosting screen, which owns their starting values; this class only
 * reads and writes them. bufferSizeItems holds display labels and bufferSizeOptions the stored
 * values, both looked up by position.
 */
class PlaybackSettingsContent(
    private val bufferSizeItems: SnapshotStateList<*>,
    private val context: Context,
    private val bufferSizeOptions: List<*>,
    private val bufferSizeIndex: MutableIntState,
    private val tunnelingEnabled: MutableState<Boolean>,
    private val audioOutputMode: MutableState<String>,
    private val atmosPassthrough: MutableState<Boolean>,
    private val fullRangeColor: MutableState<Boolean>,
    private val aspectRatio: MutableIntState,
    private val amlogicFixEnabled: MutableState<Boolean>,
    private val amlogicFixState: MutableState<Boolean>,
    private val realtekFix: MutableState<Boolean>,
    private val videoDecoderMode: MutableState<String>,
    private val liveStreamFormat: MutableState<String>,
    private val subColor: MutableState<String>,
    private val subBgColor: MutableState<String>,
    private val subSize: MutableState<String>,
    private val subPosition: MutableState<String>,
    private val subBold: MutableState<Boolean>,
    private val subFont: MutableState<String>,
) : (LazyListScope) -> Unit {
    /**
     * Each item gets a string key, and a lazy list requires keys to be unique across the whole
     * list, so a new row needs a key not used here or the list throws. Each key also reappears as
     * the row's test tag with an item- prefix.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item(
            key = "playback_quality_header"
        ) {
            // Section headers are separate keyed items placed before their rows, so moving a row
            // to another group means moving its item call past the right header.
            SettingsSectionHeader(title = stringResource(R.string.settings_section_playback_quality))
        }
        listScope.item(
            key = "buffer_size"
        ) {
            // bufferSizeIndex holds the buffer length in milliseconds; PrefsAction steps it through
            // its fixed sizes and stores it under buffer_size_ms, where PrefsHelper reads it.
            SettingsChoiceCard(
                title = stringResource(R.string.buffer_size_title),
                value = context.getString(R.string.buffer_size_value, (bufferSizeIndex.intValue / 1000f).toString().removeSuffix(".0")),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-buffer_size"),
                onClick = { PrefsAction(context, bufferSizeIndex, 7).invoke() }
            )
        }
        listScope.item(
            key = "tunneling_playback"
        ) {
            // The tunneling switch is stored under tunneling_enabled, the key that
            // PrefsHelper.getTunnelingEnabled reads.
            SettingsSwitchCard(
                title = stringResource(R.string.tunneling_playback_title),
                summary = stringResource(R.string.tunneling_playback_subtitle),
                checked = tunnelingEnabled.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-tunneling_playback"),
                onCheckedChange = { isChecked ->
                    tunnelingEnabled.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("tunneling_enabled", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "audio_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_audio))
        }
        listScope.item(
            key = "audio_output_mode"
        ) {
            // The dialog flag uses plain remember, so it lives only while this item stays
            // composed; an item that leaves the list's composition comes back with its dialog
            // closed.
            var showDialog by remember { mutableStateOf(false) }
            // The dialog's values auto and passthrough show their labels; stereo and any
            // unrecognised or empty value show the stereo label.
            val encodedDetail = context.getString(
                when (audioOutputMode.value) {
                    "auto" -> R.string.audio_output_automatic
                    "passthrough" -> R.string.audio_output_passthrough
                    else -> R.string.audio_output_stereo
                }
            )
            // Choice rows never mark themselves selected; the current value appears as the first
            // argument of the shared summary template, followed by the row's fixed description.
            SettingsChoiceCard(
                title = stringResource(R.string.audio_output_mode_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.audio_output_mode_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-audio_output_mode"),
                onClick = { showDialog = true }
            )
            // The dialog is composed only while the flag is true, so each opening starts from the
            // current state value.
            if (showDialog) {
                // Picks arrive through onModeChange, which updates the state before persisting
                // audio_output_mode; the flag is cleared only by onDismiss.
                AudioOutputModeDialog(
                    selectedMode = audioOutputMode.value,
                    onModeChange = { updatedMode ->
                        audioOutputMode.value = updatedMode
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("audio_output_mode", updatedMode) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "disable_atmos_passthrough"
        ) {
            // The switch value goes into its state and then under a preference key identical to
            // the list key.
            SettingsSwitchCard(
                title = stringResource(R.string.disable_atmos_passthrough_title),
                summary = stringResource(R.string.disable_atmos_passthrough_subtitle),
                checked = atmosPassthrough.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-disable_atmos_passthrough"),
                onCheckedChange = { isChecked ->
                    atmosPassthrough.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("disable_atmos_passthrough", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "audio_sync_enabled"
        ) {
            // A/V delay: the live player builds its audio sink with the delay processor while this
            // is on (read when the player is built). The row keeps its own state, read once.
            var audioSync by remember {
                mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("audio_sync_enabled", false))
            }
            SettingsSwitchCard(
                title = stringResource(R.string.audio_sync_title),
                summary = stringResource(R.string.audio_sync_subtitle),
                checked = audioSync,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-audio_sync_enabled"),
                onCheckedChange = { isChecked ->
                    audioSync = isChecked
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("audio_sync_enabled", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "video_quality_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_video_quality))
        }
        listScope.item(
            key = "force_full_range_color"
        ) {
            // Here too the stored key matches the list key.
            SettingsSwitchCard(
                title = stringResource(R.string.force_full_range_color_title),
                summary = stringResource(R.string.force_full_range_color_subtitle),
                checked = fullRangeColor.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-force_full_range_color"),
                onCheckedChange = { isChecked ->
                    fullRangeColor.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("force_full_range_color", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "aspect_ratio_select"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // The integer aspect mode is turned into a label resource, resolved with
            // context.getString and then passed as a formatting argument to the summary template,
            // like the string-valued rows.
            val encodedMessage = aspectRatioLabelRes(
                mode = aspectRatio.intValue
            )
            val encodedDetail = context.getString(encodedMessage)
            SettingsChoiceCard(
                title = stringResource(R.string.aspect_ratio_pref_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.aspect_ratio_pref_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-aspect_ratio_select"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // Unlike the other dialogs, this mode is an Int and is persisted with putInt under
                // resize_mode, where PrefsHelper.getResizeMode reads it.
                AspectRatioDialog(
                    currentMode = aspectRatio.intValue,
                    onModeChange = { updatedMode ->
                        aspectRatio.intValue = updatedMode
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putInt("resize_mode", updatedMode) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "device_compat_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_device_compatibility))
        }
        listScope.item(
            key = "amlogic_fix"
        ) {
            // enabled comes from a second state, separate from checked: while that state is false
            // the switch is shown but cannot be toggled, and its stored value stays as it was.
            SettingsSwitchCard(
                title = stringResource(R.string.amlogic_fix_title),
                summary = stringResource(R.string.amlogic_fix_subtitle),
                checked = amlogicFixEnabled.value,
                enabled = amlogicFixState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-amlogic_fix"),
                onCheckedChange = { isChecked ->
                    amlogicFixEnabled.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("amlogic_fix", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "realtek_fix"
        ) {
            // Persists under a key with an _enabled suffix rather than under the list key itself.
            SettingsSwitchCard(
                title = stringResource(R.string.realtek_tv_fix_title),
                summary = stringResource(R.string.realtek_tv_fix_subtitle),
                checked = realtekFix.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-realtek_fix"),
                onCheckedChange = { isChecked ->
                    realtekFix.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("realtek_fix", isChecked).apply()
                }
            )
        }
        // Dialog rows share one shape: a remembered open flag, a label picked from the current
        // state with a catch-all fallback branch, a choice card whose click only opens the dialog,
        // and a dialog whose callback writes the state and then the preferences.
        listScope.item(
            key = "video_decoder_mode"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // Only software selects the software label; every other value, including an empty one,
            // is shown as the automatic decoder.
            val encodedDetail = context.getString(
                when (videoDecoderMode.value) {
                    "software" -> R.string.video_decoder_software
                    else -> R.string.video_decoder_auto
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.video_decoder_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.video_decoder_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-video_decoder_mode"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // Picks are written to video_decoder_mode in both state and preferences; the label
                // mapping above has to stay in step with the strings this dialog reports.
                VideoDecoderModeDialog(
                    selectedMode = videoDecoderMode.value,
                    onModeChange = { updatedMode ->
                        videoDecoderMode.value = updatedMode
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("video_decoder_mode", updatedMode) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "live_stream_format"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // Only mpegts gets its own label; every other format value is shown as HLS.
            val encodedDetail = context.getString(
                when (liveStreamFormat.value) {
                    "mpegts" -> R.string.live_stream_format_mpegts
                    else -> R.string.live_stream_format_hls
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.live_stream_format_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.live_stream_format_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-live_stream_format"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // The format callback updates the state and then persists live_stream_format.
                LiveStreamFormatDialog(
                    selectedFormat = liveStreamFormat.value,
                    onFormatChange = { updatedFormat ->
                        liveStreamFormat.value = updatedFormat
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("live_stream_format", updatedFormat) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "subtitle_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_subtitle))
        }
        listScope.item(
            key = "sub_color"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // Yellow, cyan and green are recognised; anything else, including white itself or an
            // unknown value, shows the white label.
            val encodedDetail = context.getString(
                when (subColor.value) {
                    "yellow" -> R.string.subtitle_color_yellow
                    "cyan" -> R.string.subtitle_color_cyan
                    "green" -> R.string.subtitle_color_green
                    else -> R.string.subtitle_color_white
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.subtitle_color_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.subtitle_color_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_color"),
                onClick = { showDialog = true }
            )
            // Colour picks are stored as the lowercase key strings matched above, under sub_color.
            if (showDialog) {
                SubtitleColorDialog(
                    currentColor = subColor.value,
                    onColorChange = { updatedColor ->
                        subColor.value = updatedColor
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("sub_color", updatedColor) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "sub_bg_color"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // none and gray select their own labels; every other value shows as black, so black is
            // the effective default.
            val encodedDetail = context.getString(
                when (subBgColor.value) {
                    "none" -> R.string.subtitle_background_none
                    "gray" -> R.string.subtitle_background_gray
                    else -> R.string.subtitle_background_black
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.subtitle_bg_color_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.subtitle_bg_color_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_bg_color"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // The background colour is persisted as sub_bg_color, the key the player reads.
                SubtitleBackgroundColorDialog(
                    currentColor = subBgColor.value,
                    onColorChange = { updatedColor ->
                        subBgColor.value = updatedColor
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("sub_bg_color", updatedColor) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "sub_size"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // xlarge and large map to their labels and anything else to normal; the large case
            // uses the resource whose name ends in _option.
            val encodedDetail = context.getString(
                when (subSize.value) {
                    "xlarge" -> R.string.subtitle_size_xlarge
                    "large" -> R.string.subtitle_size_large_option
                    else -> R.string.subtitle_size_normal
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.subtitle_size_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.subtitle_size_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_size"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // The size is kept as its string key, not a number, so readers compare against the
                // same xlarge and large strings.
                SubtitleSizeDialog(
                    currentSize = subSize.value,
                    onSizeChange = { updatedSize ->
                        subSize.value = updatedSize
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("sub_size", updatedSize) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "sub_pos"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // top and middle are recognised; every other value, including bottom, shows the bottom
            // label.
            val encodedDetail = context.getString(
                when (subPosition.value) {
                    "top" -> R.string.subtitle_position_top
                    "middle" -> R.string.subtitle_position_middle
                    else -> R.string.subtitle_position_bottom
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.subtitle_position_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.subtitle_position_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_pos"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // Position is persisted as sub_pos, the key the player reads.
                SubtitlePositionDialog(
                    currentPosition = subPosition.value,
                    onPositionChange = { updatedPosition ->
                        subPosition.value = updatedPosition
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("sub_pos", updatedPosition) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
        listScope.item(
            key = "sub_bold"
        ) {
            // Bold is a plain switch stored under sub_bold through the explicit editor, like the
            // other switches.
            SettingsSwitchCard(
                title = stringResource(R.string.subtitle_bold_title),
                summary = stringResource(R.string.subtitle_bold_summary),
                checked = subBold.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_bold"),
                onCheckedChange = { isChecked ->
                    subBold.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("sub_bold", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "sub_font"
        ) {
            var showDialog by remember { mutableStateOf(false) }
            // Only serif is recognised; every other value is shown as the sans font.
            val encodedDetail = context.getString(
                when (subFont.value) {
                    "serif" -> R.string.subtitle_font_serif
                    else -> R.string.subtitle_font_sans
                }
            )
            SettingsChoiceCard(
                title = stringResource(R.string.subtitle_font_title),
                summary = stringResource(
                    R.string.settings_choice_summary_template,
                    encodedDetail,
                    stringResource(R.string.subtitle_font_summary)
                ),
                selected = false,
                primary = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-sub_font"),
                onClick = { showDialog = true }
            )
            if (showDialog) {
                // The font callback updates the state and then persists sub_font; as with every
                // dialog row, the flag is cleared only through onDismiss.
                SubtitleFontDialog(
                    currentFont = subFont.value,
                    onFontChange = { updatedFont ->
                        subFont.value = updatedFont
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .edit { putString("sub_font", updatedFont) }
                    },
                    onDismiss = { showDialog = false }
                )
            }
        }
    }
}
