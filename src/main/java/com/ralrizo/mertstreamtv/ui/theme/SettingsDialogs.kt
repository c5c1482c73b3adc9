/*
 * Dialogs of the settings screen: the option lists the playback rows open (audio output, aspect
 * ratio, decoder, live stream format and the subtitle style), the EPG address editor with its check
 * action, and the speed test.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A single-choice list: picking an option reports it and closes the dialog. */
@Composable
private fun <T> SettingsOptionDialog(title: Int, options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = DialogContainerColor,
        title = { Text(AppStrings.getString(title), color = Color.White) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                options.forEachIndexed { index, (value, label) ->
                    SettingsChoiceCard(title = label, summary = "", selected = value == selected, primary = index == 0, onClick = {
                        onSelect(value)
                        onDismiss()
                    })
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(AppStrings.getString(R.string.cancel)) } }
    )
}

@Composable
internal fun AudioOutputModeDialog(selectedMode: String, onModeChange: (String) -> Unit, onDismiss: () -> Unit) =
    SettingsOptionDialog(
        R.string.audio_output_title,
        listOf("auto" to AppStrings.getString(R.string.audio_output_auto), "stereo" to AppStrings.getString(R.string.audio_output_stereo_label),
            "passthrough" to AppStrings.getString(R.string.audio_output_passthrough)),
        selectedMode, onModeChange, onDismiss
    )

/** Resize modes of the player view: 0 fit, 3 fill, 4 zoom. */
internal fun aspectRatioLabelRes(mode: Int): Int = when (mode) {
    3 -> R.string.aspect_fill
    4 -> R.string.aspect_zoom
    else -> R.string.aspect_fit
}

@Composable
internal fun AspectRatioDialog(currentMode: Int, onModeChange: (Int) -> Unit, onDismiss: () -> Unit) =
    SettingsOptionDialog(R.string.aspect_ratio_pref_title, listOf(0, 3, 4).map { it to AppStrings.getString(aspectRatioLabelRes(it)) }, currentMode, onModeChange, onDismiss)

@Composable
internal fun VideoDecoderModeDialog(selectedMode: String, onModeChange: (String) -> Unit, onDismiss: () -> Unit) =
    SettingsOptionDialog(
        R.string.decoder_title,
        listOf("auto" to AppStrings.getString(R.string.decoder_auto), "hardware" to AppStrings.getString(R.string.decoder_hardware),
            "software" to AppStrings.getString(R.string.decoder_software)),
        selectedMode, onModeChange, onDismiss
    )

@Composable
internal fun LiveStreamFormatDialog(selectedFormat: String, onFormatChange: (String) -> Unit, onDismiss: () -> Unit) =
    SettingsOptionDialog(
        R.string.live_stream_format_title,
        listOf("ts" to AppStrings.getString(R.string.live_stream_format_mpegts), "hls" to AppStrings.getString(R.string.live_stream_format_hls)),
        selectedFormat, onFormatChange, onDismiss
    )

// The subtitle values are the stored words the player maps to a style; PrefsHelper gives their labels.

@Composable
internal fun SubtitleColorDialog(currentColor: String, onColorChange: (String) -> Unit, onDismiss: () -> Unit, context: Context = androidx.compose.ui.platform.LocalContext.current) =
    SettingsOptionDialog(R.string.subtitle_color_title, listOf("Beyaz", "Sarı", "Yeşil", "Turkuaz", "Mavi", "Kırmızı").map { it to PrefsHelper.getSubtitleColorLabel(context, it) }, currentColor, onColorChange, onDismiss)

@Composable
internal fun SubtitleBackgroundColorDialog(currentColor: String, onColorChange: (String) -> Unit, onDismiss: () -> Unit, context: Context = androidx.compose.ui.platform.LocalContext.current) =
    SettingsOptionDialog(R.string.subtitle_bg_color_title, listOf("Yok", "Siyah (Yarı Saydam)", "Siyah", "Gri").map { it to PrefsHelper.getSubtitleBackgroundLabel(context, it) }, currentColor, onColorChange, onDismiss)

@Composable
internal fun SubtitleSizeDialog(currentSize: String, onSizeChange: (String) -> Unit, onDismiss: () -> Unit, context: Context = androidx.compose.ui.platform.LocalContext.current) =
    SettingsOptionDialog(R.string.subtitle_size_choice, listOf("Çok Küçük", "Küçük", "Orta", "Büyük", "Çok Büyük").map { it to PrefsHelper.getSubtitleSizeLabel(context, it) }, currentSize, onSizeChange, onDismiss)

@Composable
internal fun SubtitlePositionDialog(currentPosition: String, onPositionChange: (String) -> Unit, onDismiss: () -> Unit, context: Context = androidx.compose.ui.platform.LocalContext.current) =
    SettingsOptionDialog(R.string.subtitle_position_choice, listOf("En Alt", "Daha Alt", "Alt", "Orta", "Üst").map { it to PrefsHelper.getSubtitlePositionLabel(context, it) }, currentPosition, onPositionChange, onDismiss)

@Composable
internal fun SubtitleFontDialog(currentFont: String, onFontChange: (String) -> Unit, onDismiss: () -> Unit, context: Context = androidx.compose.ui.platform.LocalContext.current) =
    SettingsOptionDialog(R.string.subtitle_font_title, listOf("Varsayılan", "Sans", "Serif", "Monospace").map { it to PrefsHelper.getSubtitleFontLabel(context, it) }, currentFont, onFontChange, onDismiss)

/** Asks the settings screen to open the EPG address editor. */
internal fun epgUrlEditAction(editing: MutableState<Boolean>) {
    editing.value = true
}

/** Reloads the guide with the stored account and reports the programme count or the error. */
internal fun settingsCheckAction(
    scope: CoroutineScope,
    context: Context,
    busy: MutableState<Boolean>,
    statusMessage: MutableState<String>,
    statusError: MutableState<Boolean>,
) {
    if (busy.value) return
    busy.value = true
    val message = mutableStateOf<String?>(null)
    val success = mutableStateOf<Boolean?>(null)
    scope.launch {
        withContext(Dispatchers.IO) { EpgRefreshAction(context, message, success, busy).invoke() }
        statusMessage.value = message.value ?: ""
        statusError.value = success.value != true
    }
}

@Composable
fun EpgUrlEditDialog(url: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    val text = remember { mutableStateOf(url) }
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = DialogContainerColor,
        title = { Text(AppStrings.getString(R.string.epg_url_label), color = Color.White) },
        text = { OutlinedTextField(value = text.value, onValueChange = { text.value = it }, singleLine = true, placeholder = { Text("https://.../epg.xml") }) },
        confirmButton = { TextButton(onClick = { onSave(text.value.trim()) }) { Text(AppStrings.getString(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(AppStrings.getString(R.string.cancel)) } }
    )
}

/** Runs the speed test against the account's server as soon as it opens. */
@Composable
internal fun SpeedTestDialog(context: Context, onDismiss: () -> Unit) {
    val pingMs = remember { mutableLongStateOf(0L) }
    val pingLabel = remember { mutableStateOf<String?>("—") }
    val progress = remember { mutableFloatStateOf(0f) }
    val speedMbps = remember { mutableFloatStateOf(0f) }
    val speedLabel = remember { mutableStateOf<String?>("—") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val resultLabel = remember { mutableStateOf<String?>("") }
    val running = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            runSpeedTest(PrefsHelper.getServerUrl(context), context.applicationContext, pingMs, pingLabel, progress, speedMbps, speedLabel, errorMessage, resultLabel, running)
        }
    }
    @Suppress("UNCHECKED_CAST")
    val body = SpeedTestDialogContentLambda(
        pingMs, pingLabel as MutableState<String>, speedMbps, speedLabel as MutableState<String>, running, progress, errorMessage, resultLabel as MutableState<String>
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = DialogContainerColor,
        title = { Text(AppStrings.getString(R.string.speed_test_title), color = Color.White) },
        text = { body() },
        confirmButton = { TextButton(onClick = onDismiss) { Text(AppStrings.getString(R.string.ok)) } }
    )
}
