/*
 * The settings panel that slides in beside the player controls (VideoPlayerControlsLambda). It is
 * drawn through the player's inline menu, InlineTrackSelector: speed, audio and subtitle tracks,
 * subtitle style and search, aspect ratio, deinterlace and sleep timer. The panel opens on the
 * subtitle page when settingsSubPage is set (the controls' subtitles button), else on the main
 * row. Speed goes to playbackSpeed and the player; aspect ratio, deinterlace and subtitle style
 * are stored in the preferences the player screen reads. Back on the main row, or the menu's
 * dismiss, hides the panel (settingsVisible) and calls onDismissMenu; the subtitle search closes
 * the panel and shows the controls' subtitle dialog (showSubtitleDialog).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class SettingsPanelContent(
    val exoPlayer: ExoPlayer,
    val context: Context,
    val panelFocusRequester: FocusRequester,
    val panelListFocusRequester: FocusRequester,
    val panelDetailFocusRequester: FocusRequester,
    val activity: Activity?,
    val onDismissMenu: () -> Unit,
    val onCloseSubMenu: () -> Unit,
    val selectedIndex: Int,
    val onItemSelected: (Int) -> Unit,
    val videoUrl: String,
    val channelName: String,
    val onStarted: () -> Unit,
    val onReload: () -> Unit,
    val onClose: () -> Unit,
    val videoTitle: String,
    val sourceName: String,
    val thumbnailUrl: String?,
    val hasEpisodes: Boolean,
    val selectedTrackIndex: MutableIntState,
    val selectedAudioTrack: MutableState<Boolean>,
    val playbackSpeed: MutableFloatState,
    val isPlayingFlag: MutableState<Boolean>,
    val audioTrackState: MutableState<Boolean>,
    val subtitleTrackState: MutableState<Boolean>,
    val videoTrackState: MutableState<Boolean>,
    val speedState: MutableState<Boolean>,
    val resizeModeState: MutableState<Boolean>,
    val subtitleStyleState: MutableState<Boolean>,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState,
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsVisible: MutableState<Boolean>,
    val sleepTimerState: MutableState<Boolean>,
    val episodeListState: MutableState<Boolean>,
    val showSubtitleDialog: MutableState<Boolean>,
    val panelPageState: MutableState<Boolean>,
    val panelIndexState: MutableState<Boolean>,
    val panelScrollState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val prefs = remember { context.getSharedPreferences("mert_stream_prefs", 0) }
        var resizeMode by remember { mutableIntStateOf(PrefsHelper.getResizeMode(context)) }
        var deinterlace by remember { mutableStateOf(prefs.getBoolean("deinterlace", false)) }
        var subMenu by remember { mutableStateOf(PlayerSubMenu.MAIN) }
        var subColor by remember { mutableStateOf(prefs.getString("sub_color", "Beyaz") ?: "Beyaz") }
        var subBackground by remember {
            mutableStateOf(prefs.getString("sub_bg_color", "Siyah (Yar\u0131 Saydam)") ?: "Siyah (Yar\u0131 Saydam)")
        }
        var subSize by remember { mutableStateOf(prefs.getString("sub_size", "Orta") ?: "Orta") }
        var subPosition by remember { mutableStateOf(prefs.getString("sub_pos", "Alt") ?: "Alt") }
        var subBold by remember { mutableStateOf(prefs.getBoolean("sub_bold", false)) }
        var subFont by remember { mutableStateOf(prefs.getString("sub_font", "Varsay\u0131lan") ?: "Varsay\u0131lan") }
        var sleepMinutes by remember { mutableIntStateOf(0) }
        val dismiss = {
            settingsVisible.value = false
            onDismissMenu()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.8f))
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            InlineTrackSelector(
                exoPlayer,
                resizeMode,
                { mode ->
                    // The main row reports the current mode and asks for the next one.
                    resizeMode = if (mode == resizeMode) (mode + 1) % 5 else mode
                    PrefsHelper.setResizeMode(context, resizeMode)
                },
                deinterlace,
                { value ->
                    deinterlace = value
                    prefs.edit().putBoolean("deinterlace", value).apply()
                },
                playbackSpeed.floatValue,
                { speed ->
                    playbackSpeed.floatValue = speed
                    exoPlayer.setPlaybackSpeed(speed)
                },
                subMenu,
                { subMenu = PlayerSubMenu.SPEED },
                panelFocusRequester,
                { subMenu = PlayerSubMenu.AUDIO },
                panelListFocusRequester,
                { subMenu = PlayerSubMenu.SUBTITLE },
                panelDetailFocusRequester,
                { selected ->
                    subMenu = selected ?: PlayerSubMenu.MAIN
                    if (selected == null) onCloseSubMenu()
                },
                { activity?.enterPictureInPictureMode() },
                {},
                {},
                dismiss,
                onClose,
                {},
                subColor,
                { value -> subColor = nextSubtitleValue(context, "sub_color", subtitleColors, value) },
                subBackground,
                { value -> subBackground = nextSubtitleValue(context, "sub_bg_color", subtitleBackgrounds, value) },
                subSize,
                { value -> subSize = nextSubtitleValue(context, "sub_size", subtitleSizes, value) },
                subPosition,
                { value -> subPosition = nextSubtitleValue(context, "sub_pos", subtitlePositions, value) },
                subBold,
                { value ->
                    subBold = value
                    prefs.edit().putBoolean("sub_bold", value).apply()
                },
                subFont,
                { value -> subFont = nextSubtitleValue(context, "sub_font", subtitleFonts, value) },
                sleepMinutes,
                { minutes -> sleepMinutes = minutes },
                {},
                onReload,
                { exoPlayer.seekTo(0L) },
                videoTitle,
                AppStrings.getString(R.string.player_menu_audio),
                AppStrings.getString(R.string.player_menu_subtitles),
                AppStrings.getString(R.string.player_menu_resize),
                if (settingsSubPage.value) PlayerMenuType.SUBTITLES else PlayerMenuType.MAIN,
                false,
                {
                    settingsVisible.value = false
                    showSubtitleDialog.value = true
                },
                settingsIndex.intValue
            ) {}
        }
    }
}
