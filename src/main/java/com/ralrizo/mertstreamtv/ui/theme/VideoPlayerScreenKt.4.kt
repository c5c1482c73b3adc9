/*
 * Renders a player options overlay that switches between a main row of options and single-setting
 * panels, using a local menu state seeded from the caller's menuType. One shared FocusRequester is
 * attached to whichever panel is showing, and an effect keyed on that state moves focus into the
 * panel after each switch. The Back key and the header arrow both return to the main state, and
 * Back pressed on main calls onDismiss. Setting values and their change callbacks pass straight
 * through to the panel composables, so the caller owns every setting value.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Inline player menu: the main options, or one setting panel picked by menu type.
@Composable
fun InlineTrackSelector(
    player: ExoPlayer,
    resizeMode: Int,
    onResizeModeChange: (Int) -> Unit,
    deinterlace: Boolean,
    onDeinterlaceChange: (Boolean) -> Unit,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    subMenu: PlayerSubMenu,
    onOpenSpeedMenu: () -> Unit,
    speedFocusRequester: FocusRequester,
    onOpenAudioMenu: () -> Unit,
    audioFocusRequester: FocusRequester,
    onOpenSubtitleMenu: () -> Unit,
    subtitleFocusRequester: FocusRequester,
    onSubMenuSelect: (PlayerSubMenu?) -> Unit,
    onPipClick: () -> Unit,
    onLockClick: () -> Unit,
    onCastClick: () -> Unit,
    onDismiss: () -> Unit,
    onNavigateToLive: () -> Unit,
    onScreenOff: () -> Unit,
    subColor: String,
    onColorChange: (String) -> Unit,
    subBgColor: String,
    onBgColorChange: (String) -> Unit,
    subSize: String,
    onSizeChange: (String) -> Unit,
    subPos: String,
    onPosChange: (String) -> Unit,
    subBold: Boolean,
    onBoldChange: (Boolean) -> Unit,
    subFont: String,
    onFontChange: (String) -> Unit,
    sleepTimer: Int,
    onSleepTimerChange: (Int) -> Unit,
    onOpenExternalClick: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    title: String,
    subtitle: String,
    info: String,
    details: String,
    menuType: PlayerMenuType,
    isLive: Boolean,
    onSearchSubtitles: () -> Unit,
    menuKey: Int,
    extraContent: @Composable () -> Unit
) {
    // The state is re-created from menuType whenever menuType or menuKey changes. A caller can
    // therefore reopen the same panel, for example SPEED again after the user moved to MAIN, by
    // changing menuKey while menuType stays equal. Between those changes, navigation inside the
    // menu changes only this local value.
    var state by remember(menuType, menuKey) { mutableStateOf(menuType) }
    // Shared across panels: each branch of the when below attaches it to its top component, and
    // only one branch is composed at a time.
    val requester = remember { FocusRequester() }

    // Effects run after the composition that produced the new state, so the new panel's modifier
    // already carries the requester. Switching from MAIN to AUDIO, for example, puts focus on the
    // audio list without the user moving the cursor. A panel whose top component is a lazy-row
    // item (MAIN) gets it only at its first layout, so the request is retried until then.
    LaunchedEffect(state) {
        retryFocus(requester)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .onKeyEvent { event ->
                // Back returns to the main menu, or closes the menu from there
                if (event.type == KeyEventType.KeyDown && event.key == Key.Back) {
                    if (state != PlayerMenuType.MAIN) state = PlayerMenuType.MAIN else onDismiss()
                    // Only KeyDown is consumed, and the matching KeyUp returns false. This handler
                    // sees events bubbling up from the focused descendant, so a panel that
                    // consumes Back itself keeps the event from reaching here.
                    true
                } else false
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Panel Title/Back header depending on state
        if (state != PlayerMenuType.MAIN) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The on-screen arrow does what Back does inside a panel, but it never dismisses,
                // because this row is shown only off MAIN.
                StandardNavButton(Icons.AutoMirrored.Filled.ArrowBack) { state = PlayerMenuType.MAIN }
                Text(
                    text = when (state) {
                        // The MAIN entry keeps this when exhaustive over PlayerMenuType. It is
                        // never displayed, because the header renders only off MAIN.
                        PlayerMenuType.MAIN -> AppStrings.getString(R.string.settings_label)
                        PlayerMenuType.AUDIO -> AppStrings.getString(R.string.player_menu_audio)
                        PlayerMenuType.SUBTITLES -> AppStrings.getString(R.string.player_menu_subtitles)
                        PlayerMenuType.SUBTITLE_STYLE -> AppStrings.getString(R.string.player_menu_subtitle_style)
                        PlayerMenuType.RESIZE -> AppStrings.getString(R.string.player_menu_resize)
                        PlayerMenuType.SPEED -> AppStrings.getString(R.string.player_menu_speed)
                        PlayerMenuType.DEINTERLACE -> AppStrings.getString(R.string.player_menu_deinterlace)
                        PlayerMenuType.SETTINGS -> AppStrings.getString(R.string.player_menu_settings)
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Exactly one branch renders, and each passes Modifier.focusRequester(requester) to its
        // top component so the LaunchedEffect above always has a target.
        when (state) {
            PlayerMenuType.MAIN -> {
                // Arguments are positional, so their order must match MainMenuOptionsHorizontal's
                // parameter list. The selection lambda replaces only the local state, moving into
                // the chosen panel while the caller's menuType is left as it was.
                MainMenuOptionsHorizontal(
                    player,
                    resizeMode,
                    onResizeModeChange,
                    deinterlace,
                    speed,
                    onSpeedChange,
                    Modifier.focusRequester(requester),
                    { selectedType: PlayerMenuType -> state = selectedType },
                    subMenu,
                    onOpenSpeedMenu,
                    speedFocusRequester,
                    onOpenAudioMenu,
                    audioFocusRequester,
                    onOpenSubtitleMenu,
                    subtitleFocusRequester,
                    onSubMenuSelect,
                    {
                        // Reports a null sub-menu to the caller before switching this menu to the
                        // full SUBTITLES panel.
                        onSubMenuSelect(null)
                        state = PlayerMenuType.SUBTITLES
                    },
                    {
                        // Makes the same null report and then starts the search. The local state
                        // is not changed, so the menu stays on MAIN.
                        onSubMenuSelect(null)
                        onSearchSubtitles()
                    },
                    onPipClick,
                    onLockClick,
                    onCastClick,
                    onDismiss,
                    onNavigateToLive,
                    onScreenOff,
                    sleepTimer,
                    onSleepTimerChange,
                    onOpenExternalClick,
                    onRefresh,
                    onRestart,
                    title,
                    subtitle,
                    info,
                    details,
                    isLive,
                    extraContent
                )
            }
            // Audio-only panel, with the initial focus going to the audio track list.
            PlayerMenuType.AUDIO -> {
                TrackSelectionList(player, C.TRACK_TYPE_AUDIO, Modifier.focusRequester(requester))
            }
            PlayerMenuType.SUBTITLES -> {
                // These two requesters are remembered inside this branch, so they are re-created
                // each time the SUBTITLES panel re-enters composition. They are only used to link
                // this panel's own components.
                val subtitleListRequester = remember { FocusRequester() }
                val styleRowRequester = remember { FocusRequester() }
                Column {
                    Text(
                        AppStrings.getString(R.string.player_menu_audio).uppercase(),
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The audio list holds the shared requester, so it receives the initial focus.
                    // It is also given subtitleListRequester, which is attached to the text-track
                    // list below, as its extra argument.
                    TrackSelectionList(
                        player,
                        C.TRACK_TYPE_AUDIO,
                        Modifier.focusRequester(requester),
                        subtitleListRequester
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        AppStrings.getString(R.string.player_subtitle_style_header).uppercase(),
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The text-track list is the target of subtitleListRequester. In turn it
                    // receives styleRowRequester, which belongs to the style row at the bottom, as
                    // its extra argument.
                    TrackSelectionList(
                        player,
                        C.TRACK_TYPE_TEXT,
                        Modifier.focusRequester(subtitleListRequester),
                        styleRowRequester
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Pressing up from the search row moves focus to the text-track list instead
                    // of letting the default focus search pick a target. The second argument is a
                    // fixed literal, not a localized string.
                    IconOptionRow(
                        AppStrings.getString(R.string.subtitles_search_online),
                        "OpenSubtitles",
                        Icons.Default.Subtitles,
                        Modifier.focusProperties { up = subtitleListRequester }
                    ) { onSearchSubtitles() }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The style row is reachable through styleRowRequester, and a left press sends
                    // focus back to the text-track list. Selecting the row switches to
                    // SUBTITLE_STYLE, which re-runs the focus effect so focus moves into the style
                    // picker.
                    IconOptionRow(
                        AppStrings.getString(R.string.subtitle_style_option),
                        AppStrings.getString(R.string.subtitle_style_option_desc),
                        Icons.Default.Settings,
                        Modifier
                            .focusRequester(styleRowRequester)
                            .focusProperties { left = subtitleListRequester }
                    ) { state = PlayerMenuType.SUBTITLE_STYLE }
                }
            }
            PlayerMenuType.SUBTITLE_STYLE -> {
                // Each style value and its setter go through unchanged, in pairs, and the picker's
                // modifier takes the shared requester.
                SubtitleStylePicker(
                    subColor,
                    onColorChange,
                    subBgColor,
                    onBgColorChange,
                    subSize,
                    onSizeChange,
                    subPos,
                    onPosChange,
                    subBold,
                    onBoldChange,
                    subFont,
                    onFontChange,
                    Modifier.focusRequester(requester)
                )
            }
            PlayerMenuType.SPEED -> {
                SpeedSelector(speed, Modifier.focusRequester(requester), onSpeedChange)
            }
            PlayerMenuType.RESIZE -> {
                ResizeModeSelector(resizeMode, Modifier.focusRequester(requester), onResizeModeChange)
            }
            PlayerMenuType.DEINTERLACE -> {
                // The deinterlace panel is a single toggle row bound to deinterlace, and it
                // reports the new value through onDeinterlaceChange.
                ToggleOptionRow(deinterlace, Modifier.focusRequester(requester), onDeinterlaceChange)
            }
            PlayerMenuType.SETTINGS -> {
                // Unlike the other setting panels, this one receives the player itself rather than
                // values and callbacks.
                PlayerSettingsPanel(player, Modifier.focusRequester(requester))
            }
        }
    }
}
