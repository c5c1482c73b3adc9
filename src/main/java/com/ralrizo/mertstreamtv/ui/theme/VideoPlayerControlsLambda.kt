/*
 * Draws the on-screen control overlay for a video player: a title, a seek bar with two time
 * labels, optional info and badge chips, a row of transport buttons, an arrow icon, an optional
 * subtitle search dialog and a sliding settings panel. The class holds player and UI values as
 * shared state holders and callbacks supplied by its creator, and invoke composes the overlay from
 * them inside an AnimatedVisibilityScope. Each button and the seek bar gets a remembered handler
 * object built from those same holders, so key, click and pointer handlers and the drawing code
 * all read and write one shared set of values. Focus moves through the FocusRequester fields:
 * primaryFocusRequester is attached to the seek bar and secondaryFocusRequester to the play
 * button, and the focus-properties objects of the other controls are built from them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import unnamed.ControlsActionLambda
import unnamed.FocusPropertiesLambda
import unnamed.FocusStateLambda
import unnamed.PlayerContextLambda
import unnamed.PlayerStateLambda
import unnamed.SubtitleMenuLambda

/**
 * Holds no logic beyond invoke; each constructor value is either a plain value read during
 * composition or a state holder or callback passed on to child handlers. Because the MutableState
 * fields are passed as holders rather than as values, a handler created once with remember still
 * sees later writes made by other handlers or by the caller. seekStartMs and seekPositionMs drive
 * both the bar and the two time labels, settingsVisible shows the settings panel, and
 * showSubtitleDialog shows the subtitle search dialog.
 */
internal class VideoPlayerControlsLambda(
    val focusRequester: FocusRequester,
    val title: String,
    val subtitle: String?,
    val channelName: String,
    val thumbnailUrl: String?,
    val playbackSeconds: Int,
    val durationSeconds: Int,
    val exoPlayer: ExoPlayer,
    val context: Context,
    val seekStartMs: MutableLongState,
    val seekPositionMs: MutableLongState,
    val primaryFocusRequester: FocusRequester,
    val scope: CoroutineScope,
    val secondaryFocusRequester: FocusRequester,
    val controlsVisible: MutableState<Boolean>,
    val seekVisible: MutableState<Boolean>,
    val seekDirection: MutableState<Boolean>,
    val settingsVisible: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val isPlayingFlag: MutableState<Boolean>,
    val keyHeld: MutableState<Boolean>,
    val seekAnchor: MutableIntState,
    val seekStep: MutableLongState,
    val seekCount: MutableIntState,
    val lastKeyTimeMs: MutableLongState,
    val durationMs: MutableLongState,
    val bufferedMs: MutableState<Long>,
    val hideJobMs: MutableLongState,
    val seekPendingMs: MutableState<Long>,
    val playbackRequested: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val playWhenReady: MutableState<Boolean>,
    val infoLabel: MutableState<String>,
    val badgeLabel: MutableState<String>,
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState,
    val onPrevious: (() -> Unit)?,
    val onNext: (() -> Unit)?,
    val tapSeekCount: MutableIntState,
    val showSubtitleDialog: MutableState<Boolean>,
    val panelFocusRequester: FocusRequester,
    val panelListFocusRequester: FocusRequester,
    val panelDetailFocusRequester: FocusRequester,
    val activity: Activity?,
    val onDismissMenu: () -> Unit,
    val onCloseSubMenu: () -> Unit,
    val selectedIndex: Int,
    val onItemSelected: (Int) -> Unit,
    val videoUrl: String,
    val onStarted: () -> Unit,
    val onReload: () -> Unit,
    val onClose: () -> Unit,
    val videoTitle: String,
    val sourceName: String,
    val hasEpisodes: Boolean,
    val selectedTrackIndex: MutableIntState,
    val selectedAudioTrack: MutableState<Boolean>,
    val playbackSpeed: MutableFloatState,
    val audioTrackState: MutableState<Boolean>,
    val subtitleTrackState: MutableState<Boolean>,
    val videoTrackState: MutableState<Boolean>,
    val speedState: MutableState<Boolean>,
    val resizeModeState: MutableState<Boolean>,
    val subtitleStyleState: MutableState<Boolean>,
    val sleepTimerState: MutableState<Boolean>,
    val episodeListState: MutableState<Boolean>,
    val panelPageState: MutableState<Boolean>,
    val panelIndexState: MutableState<Boolean>,
    val panelScrollState: MutableState<Boolean>
) {
    // The parameter is named apart from the CoroutineScope field scope, which the remembered
    // handlers below receive and are keyed on.
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // A full-screen Box lets the top focus row and the bottom control column be placed
        // independently; align pins the column to the bottom centre.
        Box(modifier = Modifier.fillMaxSize()) {
            // Empty focus target along the top edge of the screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .focusRequester(focusRequester)
                    .focusable()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {}
            // The gradient runs from transparent at the top, through 80 percent black, to solid
            // black, which darkens the area behind the controls. navigationBarsPadding keeps the
            // content clear of the system navigation bar.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f), Color.Black)
                        )
                    )
                    .navigationBarsPadding()
                    .padding(horizontal = 32.dp, vertical = 8.dp)
            ) {
                // The title is cut to one line with an ellipsis. It is drawn with a black shadow
                // at 80 percent alpha, offset two pixels down with an 8-pixel blur.
                Text(
                    title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.5.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        shadow = Shadow(Color.Black.copy(alpha = 0.8f), Offset(0f, 2f), 8f)
                    )
                )
                // One interaction source is shared by the seek bar's focusable and the collector
                // below, so the collected value tracks the focus of exactly that node.
                val interactionSource = remember { MutableInteractionSource() }
                // This state is true while the seek bar holds focus; it is passed to SeekBarTrack
                // for drawing.
                val seekBarFocused = interactionSource.collectIsFocusedAsState()
                // The filled fraction is seekPositionMs divided by seekStartMs, clamped to 0..1.
                // For example, 30000 ms over 120000 ms gives 0.25, and a position past the total
                // is held at 1.
                val progress = if (seekStartMs.longValue > 0L) {
                    (seekPositionMs.longValue.toFloat() / seekStartMs.longValue).coerceIn(0f, 1f)
                } else {
                    // A zero or negative seekStartMs yields an empty bar instead of a division by
                    // zero.
                    0f
                }
                val accent = AccentColor
                val trackColor = Color.White.copy(alpha = 0.4f)
                val timeColor = Color(0xFF2979FF)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left label formats seekPositionMs with formatTime. Reading the state
                    // here recomposes the label whenever the position changes.
                    Text(formatTime(seekPositionMs.longValue), color = timeColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    // Remembered without keys, so one focus-properties object, built from
                    // secondaryFocusRequester and the number 4, lives as long as this composable
                    // stays in the tree.
                    val seekBarFocusProperties = remember { FocusPropertiesLambda(secondaryFocusRequester, 4) }
                    // The seek bar's key handler gets every seek, visibility and playback holder
                    // it reads or writes. remember rebuilds it only when scope or exoPlayer
                    // changes, so the same instance is reused across recompositions while the
                    // holders carry the current values.
                    val seekBarKeyHandler = remember(scope, exoPlayer) {
                        SeekBarKeyHandler(
                            exoPlayer, scope, controlsVisible, seekVisible, seekDirection, settingsVisible,
                            isPlaying, isPlayingFlag, keyHeld, seekAnchor, seekStep, seekCount, lastKeyTimeMs,
                            seekStartMs, seekPositionMs, durationMs, bufferedMs, hideJobMs, seekPendingMs,
                            playbackRequested, isLoading, playWhenReady
                        )
                    }
                    // The pointer handler is built the same way and with the same keys, and shares
                    // the seek holders with the key handler.
                    val seekBarPointerHandler = remember(scope, exoPlayer) {
                        SeekBarPointerHandler(
                            seekStartMs, seekPositionMs, lastKeyTimeMs, durationMs, controlsVisible, seekVisible,
                            seekDirection, settingsVisible, isPlaying, isPlayingFlag, bufferedMs, exoPlayer, scope
                        )
                    }
                    // The seek bar takes the width left between the two time labels, is the node
                    // primaryFocusRequester points at, and becomes focusable through the shared
                    // interaction source. pointerInput is keyed on the current seekStartMs value,
                    // so its gesture coroutine is cancelled and restarted whenever that total
                    // changes.
                    BoxWithConstraints(
                        modifier = Modifier
                            .weight(1f)
                            .height(24.dp)
                            .focusRequester(primaryFocusRequester)
                            .focusProperties(seekBarFocusProperties)
                            .focusable(interactionSource = interactionSource)
                            .onKeyEvent(seekBarKeyHandler)
                            .pointerInput(seekStartMs.longValue, seekBarPointerHandler),
                        contentAlignment = Alignment.Center
                    ) {
                        // Draws the track with the colours, the progress fraction and the focus
                        // state, passing on the BoxWithConstraints receiver.
                        SeekBarTrack(trackColor, progress, accent, seekBarFocused).invoke(this)
                    }
                    // The right label shows seekStartMs, the same value used as the denominator of
                    // progress, so the bar and this label always use the same total.
                    Text(formatTime(seekStartMs.longValue), color = timeColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
                Spacer(modifier = Modifier.height(10.dp))
                // A layered Box keeps the chips at the left edge while the button row stays
                // centred across the full width, however long the chip text is.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each chip is shown only when its text is non-empty, so an empty string
                        // hides the chip entirely instead of drawing an empty box.
                        if (infoLabel.value.isNotEmpty()) {
                            Text(
                                infoLabel.value,
                                modifier = Modifier
                                    .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                color = Color.White.copy(alpha = 0.8f),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        if (badgeLabel.value.isNotEmpty()) {
                            // The badge is upper-cased only for display; the stored value keeps
                            // its case.
                            Text(
                                badgeLabel.value.uppercase(),
                                modifier = Modifier
                                    .background(AccentColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                                    .border(BorderStroke(1.dp, AccentColor.copy(alpha = 0.3f)), RoundedCornerShape(4.dp))
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                color = AccentColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                    // The button row's key handler is created once, with no keys, from the
                    // settings page and index holders. Because it holds the holders themselves, it
                    // never needs rebuilding.
                    val controlsKeyHandler = remember {
                        ControlsRowKeyHandler(
                            settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex, settingsVisible
                        )
                    }
                    // focusGroup treats the buttons as one focus group. The row-level onKeyEvent
                    // receives key events that bubble up from a focused button that did not
                    // consume them.
                    Row(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .focusGroup()
                            .onKeyEvent(controlsKeyHandler),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Fixed gap before the first button; together with the 28 dp gap before
                        // the subtitles button, it decides where the transport buttons fall inside
                        // the centred row.
                        Spacer(modifier = Modifier.width(68.dp))
                        // Each button gets its own remembered focus-properties object, built from
                        // primaryFocusRequester and a distinct number that is passed through as
                        // given.
                        val previousFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 10) }
                        // Rebuilt whenever the onPrevious reference changes, so a new callback
                        // from the caller is picked up.
                        val previousClick = remember<() -> Unit>(onPrevious) { { onPrevious?.invoke() } }
                        // The third argument is false when onPrevious is null, so the button is
                        // told there is no previous callback.
                        PlayerControlButton(
                            Icons.Filled.SkipPrevious,
                            32.dp,
                            onPrevious != null,
                            Modifier.focusProperties(previousFocus),
                            previousClick
                        )
                        val rewindFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 5) }
                        // Rewind uses onPreviewKeyEvent, so its handler sees a key before the
                        // button's own handling and before the row's onKeyEvent; a key it consumes
                        // reaches neither. It shares keyHeld, seekAnchor, seekStep and seekCount
                        // with the forward handler, so both directions work on one set of
                        // hold-to-seek counters.
                        val rewindKeyHandler = remember(scope, exoPlayer) {
                            SeekKeyHandler(
                                scope, keyHeld, seekAnchor, seekStep, seekCount, exoPlayer, lastKeyTimeMs,
                                seekStartMs, seekPositionMs, durationMs, bufferedMs as MutableState<Boolean>, hideJobMs,
                                controlsVisible as MutableState<Any?>, seekVisible as MutableState<Any?>,
                                seekDirection as MutableState<Any?>, settingsVisible as MutableState<Any?>,
                                isPlaying as MutableState<Any?>, isPlayingFlag as MutableState<Any?>,
                                seekPendingMs as MutableState<Any?>, playbackRequested as MutableState<Any?>,
                                isLoading as MutableState<Any?>
                            )
                        }
                        // The rewind click action takes tapSeekCount rather than seekCount,
                        // keeping tap counting apart from the key-hold count. It is rebuilt only
                        // when exoPlayer or scope changes.
                        val rewindClick = remember(exoPlayer, scope) {
                            RewindClickAction(
                                scope, seekAnchor, seekStep, tapSeekCount, exoPlayer, lastKeyTimeMs,
                                seekPositionMs, durationMs, bufferedMs, hideJobMs, seekPendingMs,
                                playbackRequested, isLoading
                            )
                        }
                        PlayerControlButton(
                            Icons.Filled.FastRewind,
                            32.dp,
                            modifier = Modifier
                                .focusProperties(rewindFocus)
                                .onPreviewKeyEvent(rewindKeyHandler),
                            onClick = rewindClick
                        )
                        val playFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 6) }
                        // The play toggle is keyed on exoPlayer only; it receives playWhenReady
                        // and the player, and the number 2 is passed through as given.
                        val playClick = remember(exoPlayer) { PlayerStateLambda(2, playWhenReady, exoPlayer) }
                        // The icon follows playWhenReady, showing Pause while it is true and
                        // PlayArrow otherwise, and the button recomposes when the value flips.
                        // secondaryFocusRequester is attached to this button, and the seek bar's
                        // focus properties are built from that requester.
                        PlayerControlButton(
                            if (playWhenReady.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            38.dp,
                            modifier = Modifier
                                .focusRequester(secondaryFocusRequester)
                                .focusProperties(playFocus),
                            onClick = playClick
                        )
                        val forwardFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 7) }
                        // The forward key handler mirrors the rewind one, with the same holders,
                        // keys and preview-phase placement.
                        val forwardKeyHandler = remember(scope, exoPlayer) {
                            SeekKeyHandlerAlt(
                                scope, keyHeld, seekAnchor, seekStep, seekCount, exoPlayer, lastKeyTimeMs,
                                seekStartMs, seekPositionMs, durationMs, bufferedMs as MutableState<Boolean>, hideJobMs,
                                controlsVisible as MutableState<Any?>, seekVisible as MutableState<Any?>,
                                seekDirection as MutableState<Any?>, settingsVisible as MutableState<Any?>,
                                isPlaying as MutableState<Any?>, isPlayingFlag as MutableState<Any?>,
                                seekPendingMs as MutableState<Any?>, playbackRequested as MutableState<Any?>,
                                isLoading as MutableState<Any?>
                            )
                        }
                        // The forward click action matches the rewind click except that it also
                        // receives seekStartMs.
                        val forwardClick = remember(exoPlayer, scope) {
                            ForwardClickAction(
                                scope, seekAnchor, seekStep, tapSeekCount, exoPlayer, lastKeyTimeMs,
                                seekStartMs, seekPositionMs, durationMs, bufferedMs, hideJobMs, seekPendingMs,
                                playbackRequested, isLoading
                            )
                        }
                        PlayerControlButton(
                            Icons.Filled.FastForward,
                            32.dp,
                            modifier = Modifier
                                .focusProperties(forwardFocus)
                                .onPreviewKeyEvent(forwardKeyHandler),
                            onClick = forwardClick
                        )
                        val nextFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 8) }
                        // Same pattern as previous: rebuilt when onNext changes, and the flag
                        // passed to the button is false when onNext is null.
                        val nextClick = remember<() -> Unit>(onNext) { { onNext?.invoke() } }
                        PlayerControlButton(
                            Icons.Filled.SkipNext,
                            32.dp,
                            onNext != null,
                            Modifier.focusProperties(nextFocus),
                            nextClick
                        )
                        Spacer(modifier = Modifier.width(28.dp))
                        val subtitlesFocus = remember { FocusPropertiesLambda(primaryFocusRequester, 9) }
                        // The subtitles click is built once from the same six settings holders as
                        // the row key handler, including settingsVisible, which also drives the
                        // AnimatedVisibility below.
                        val subtitlesClick = remember {
                            SubtitleMenuLambda(
                                settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex, settingsVisible
                            )
                        }
                        PlayerControlButton(
                            Icons.Filled.Subtitles,
                            28.dp,
                            modifier = Modifier.focusProperties(subtitlesFocus),
                            onClick = subtitlesClick
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // Local state remembered inside this Box and handed only to the focus-change
                    // lambda; it starts as false again if the Box leaves composition.
                    val menuExpanded = remember { mutableStateOf(false) }
                    val arrowFocusChanged = remember { FocusStateLambda(13, menuExpanded) }
                    // The arrow's click handler is built from the visibility, playback and
                    // settings holders and is rebuilt when scope changes.
                    val arrowClick = remember(scope) {
                        ControlsActionLambda(
                            scope, controlsVisible, seekVisible, seekDirection, settingsVisible, isPlaying,
                            isPlayingFlag, settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex
                        )
                    }
                    // The arrow is both focusable and clickable. Its tint reads menuExpanded,
                    // switching between a fixed green and 80 percent white, and its description is
                    // fetched from AppStrings by numeric id.
                    Icon(
                        Icons.Filled.KeyboardArrowDown,
                        contentDescription = AppStrings.get(R.string.action_collapse),
                        modifier = Modifier
                            .size(28.dp)
                            .onFocusChanged(arrowFocusChanged)
                            .focusable()
                            .clickable(onClick = arrowClick),
                        tint = if (menuExpanded.value) Color(0xFF00FF00) else Color.White.copy(alpha = 0.8f)
                    )
                }
                // While showSubtitleDialog is true, the query, year, season and episode are
                // recomputed on every recomposition and passed to the dialog.
                if (showSubtitleDialog.value) {
                    // Search by the title without a trailing year; episodes search by season and episode instead.
                    var query = (if (subtitle.isNullOrBlank()) channelName else subtitle).trim()
                    // The pattern matches a four-digit number starting with 19 or 20 at the very
                    // end of the text, optionally wrapped in parentheses or square brackets and
                    // followed by spaces. For "Some Film (2019)" it matches "(2019)", capturing
                    // 2019; "Some Film 2019" matches too.
                    val yearMatch = Regex("[\\(\\[]?\\b((?:19|20)\\d{2})\\b[\\)\\]]?\\s*$").find(query)
                    // The year is null when nothing matched.
                    var year = yearMatch?.groupValues?.get(1)?.toIntOrNull()
                    // Removing the matched range and trimming turns "Some Film (2019)" into "Some
                    // Film".
                    val withoutYear = (if (yearMatch != null) query.removeRange(yearMatch.range) else query).trim()
                    // When the year was the whole text, as in "2019", stripping it leaves nothing,
                    // so the query keeps "2019" while the year is still 2019.
                    if (withoutYear.isNotBlank()) {
                        query = withoutYear
                    }
                    // The episode case needs a non-blank thumbnailUrl and a positive
                    // playbackSeconds; otherwise season and episode stay null and the year is
                    // kept.
                    val isEpisode = !thumbnailUrl.isNullOrBlank() && playbackSeconds > 0
                    if (isEpisode) {
                        year = null
                    }
                    // In the episode case, season comes from durationSeconds and episode from
                    // playbackSeconds, and the year is cleared, so the dialog never gets a year
                    // together with a season and episode pair.
                    val season = if (isEpisode) durationSeconds else null
                    val episode = if (isEpisode) playbackSeconds else null
                    // The dismiss and selection callbacks are remembered so the dialog sees stable
                    // instances, and both receive showSubtitleDialog; the selection callback is
                    // rebuilt when exoPlayer or context changes.
                    val onDismiss = remember { { showSubtitleDialog.value = false } }
                    val onSubtitleSelected = remember(exoPlayer, context) {
                        PlayerContextLambda(exoPlayer, context, showSubtitleDialog, 10)
                    }
                    OpenSubtitlesDialog(query, year, season, episode, onDismiss, onSubtitleSelected)
                }
                // The settings panel enters by expanding horizontally while fading in and leaves
                // by shrinking and fading out. It stays composed through the exit animation after
                // settingsVisible turns false.
                androidx.compose.animation.AnimatedVisibility(
                    visible = settingsVisible.value,
                    enter = expandHorizontally() + fadeIn(),
                    exit = shrinkHorizontally() + fadeOut()
                ) {
                    // The panel gets its own animated-visibility scope through invoke, along with
                    // the player, the panel focus requesters, the callbacks and the settings and
                    // track holders. Many of these holders are the same ones the button row and
                    // handlers use, so changes made in the panel show up in the overlay at once.
                    SettingsPanelContent(
                        exoPlayer, context, panelFocusRequester, panelListFocusRequester, panelDetailFocusRequester,
                        activity, onDismissMenu, onCloseSubMenu, selectedIndex, onItemSelected, videoUrl,
                        channelName, onStarted, onReload, onClose, videoTitle, sourceName, thumbnailUrl,
                        hasEpisodes, selectedTrackIndex, selectedAudioTrack, playbackSpeed, isPlayingFlag,
                        audioTrackState, subtitleTrackState, videoTrackState, speedState, resizeModeState,
                        subtitleStyleState, settingsSubMenu, settingsSubIndex, settingsPage, settingsSubPage,
                        settingsIndex, settingsVisible, sleepTimerState, episodeListState, showSubtitleDialog,
                        panelPageState, panelIndexState, panelScrollState
                    ).invoke(this)
                }
            }
        }
    }
}
