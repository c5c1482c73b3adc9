/*
 * The settings panel that slides in beside the player controls (VideoPlayerControlsLambda). It is
 * drawn through the player's menu panel (PlayerMenuPanel, InlineTrackSelector): speed, audio and subtitle tracks,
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.PrefsHelper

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
        val prefs = remember { context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE) }
        val resizeMode = remember { mutableIntStateOf(PrefsHelper.getResizeMode(context)) }
        val deinterlace = remember { mutableStateOf(prefs.getBoolean("deinterlace", false)) }
        var subMenu by remember { mutableStateOf(PlayerSubMenu.MAIN) }
        val subColor = remember { mutableStateOf(prefs.getString("sub_color", "Beyaz") ?: "Beyaz") }
        val subBackground = remember {
            mutableStateOf(prefs.getString("sub_bg_color", "Siyah (Yar\u0131 Saydam)") ?: "Siyah (Yar\u0131 Saydam)")
        }
        val subSize = remember { mutableStateOf(prefs.getString("sub_size", "Orta") ?: "Orta") }
        val subPosition = remember { mutableStateOf(prefs.getString("sub_pos", "Alt") ?: "Alt") }
        val subBold = remember { mutableStateOf(prefs.getBoolean("sub_bold", false)) }
        val subFont = remember { mutableStateOf(prefs.getString("sub_font", "Varsay\u0131lan") ?: "Varsay\u0131lan") }
        val sleepMinutes = remember { mutableIntStateOf(0) }
        PlayerMenuPanel(
            exoPlayer,
            context,
            resizeMode,
            deinterlace,
            playbackSpeed.floatValue,
            { speed ->
                playbackSpeed.floatValue = speed
                exoPlayer.setPlaybackSpeed(speed)
            },
            subMenu,
            { selected ->
                subMenu = selected ?: PlayerSubMenu.MAIN
                if (selected == null) onCloseSubMenu()
            },
            panelFocusRequester,
            panelListFocusRequester,
            panelDetailFocusRequester,
            { activity?.enterPictureInPictureMode() },
            {},
            {
                settingsVisible.value = false
                onDismissMenu()
            },
            onClose,
            { (activity as? MainActivity)?.setScreenOff(true) },
            subColor,
            subBackground,
            subSize,
            subPosition,
            subBold,
            subFont,
            sleepMinutes,
            onReload,
            if (settingsSubPage.value) PlayerMenuType.SUBTITLES else PlayerMenuType.MAIN,
            {
                settingsVisible.value = false
                showSubtitleDialog.value = true
            },
            settingsIndex.intValue
        ) {}
    }
}
