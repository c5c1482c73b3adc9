/*
 * Composable content for an AnimatedVisibility block that draws the player menu. It reads the
 * player's shared MutableState holders to get current values, keeps one handler object per menu
 * action in the composer's slots, and passes both the values and the handlers to PlayerMenuPanel.
 * Handlers receive the caller's state holders by reference, not copies of their values. Handlers
 * with key checks are rebuilt when their keys change; the rest are built once. The companion
 * helper enters 16:9 picture-in-picture where supported and clears the given flag in every case.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.os.Build
import android.util.Rational
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import unnamed.ComposeHelpers
import unnamed.ConditionalResetAction
import unnamed.CallbackDispatcher2
import unnamed.ContentDashboardAction
import unnamed.MultiActionLambda
import unnamed.MultiFunction1
import unnamed.PlayerLaunchAction
import unnamed.PlayerSubMenuSelector
import unnamed.RecentClickHandler
import unnamed.ResetStatesAction
import unnamed.ScreenStateAction
import unnamed.SettingsPrefSetter
import unnamed.ToolsHubActionLambda

/**
 * Constructor fields carry everything the menu needs: the player, three focus requesters, plain
 * values and callbacks from the caller, and MutableState holders that the handlers below capture
 * directly.
 */
internal class PlayerMenuAnimatedContent(
    val exoPlayer: ExoPlayer,
    val context: Context,
    val videoFocusRequester: FocusRequester,
    val chatFocusRequester: FocusRequester,
    val currentProgFocusRequester: FocusRequester,
    val activity: Activity?,
    val onCloseMenu: () -> Unit,
    val onCloseSubMenu: () -> Unit,
    val currentPosition: Int,
    val onChannelChange: (Int) -> Unit,
    val videoUrl: String?,
    val videoTitle: String,
    val onLoadingChange: () -> Unit,
    val onNextChannel: () -> Unit,
    val onPrevChannel: () -> Unit,
    val channelNowTitle: String,
    val channelName: String,
    val thumbnailUrl: String?,
    val isPlaying: Boolean,
    val elapsedSeconds: MutableIntState,
    val controlsVisible: MutableState<Boolean>,
    val playbackSpeed: MutableFloatState,
    val currentSubMenu: MutableState<PlayerSubMenu>,
    val selectedSpeed: MutableState<String>,
    val selectedQuality: MutableState<String>,
    val selectedSubtitle: MutableState<String>,
    val selectedAudio: MutableState<String>,
    val isLocked: MutableState<Boolean>,
    val zoomMode: MutableState<String>,
    val currentMenuType: MutableState<PlayerMenuType?>,
    val mainMenuFocusIndex: MutableIntState,
    val subMenuFocusIndex: MutableState<Boolean>,
    val resetSubMenuOnMenuOpen: MutableState<Boolean>,
    val focusedSubItem: MutableIntState,
    val directMenuNavOnOpen: MutableState<Boolean>,
    val currentSubUrl: MutableState<String?>,
    val currentSubLang: MutableState<AudioOption?>,
    val mvAdapterAttached: MutableState<Boolean>,
    val mvFormatsList: MutableState<List<Triple<String, String, Format>>>,
    val pendingSeek: MutableState<Long>,
    val seekTargetPos: MutableState<Long>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    // Runs on every recomposition of the animated content; scope and changed are never read, so
    // the whole body executes each time.
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Reading these twelve State values inside composition subscribes this body to them, so a
        // change to any of them recomposes the menu; the snapshots taken here are what
        // PlayerMenuPanel receives.
        val elapsed = elapsedSeconds.intValue
        val controlsShown = controlsVisible.value
        val speed = playbackSpeed.floatValue
        val subMenu = currentSubMenu.value
        val speedLabel = selectedSpeed.value
        val qualityLabel = selectedQuality.value
        val subtitleLabel = selectedSubtitle.value
        val audioLabel = selectedAudio.value
        val locked = isLocked.value
        val zoom = zoomMode.value
        val menuType = currentMenuType.value
        val mainMenuIndex = mainMenuFocusIndex.intValue
        composer.L(540865527)
        val recentChanged = composer.k(context)
        var recentHandler = composer.f()
        val empty = Composer.Empty
        // Every handler below follows this pattern: the slot value from composer.f() is reused
        // unless it is Composer.Empty, as on first composition, or the key check
        // (composer.k(context) here) returned true; only then is a new handler built and passed to
        // composer.E.
        if (recentChanged || recentHandler === empty) {
            recentHandler = RecentClickHandler(context, elapsedSeconds, 3)
            composer.E(recentHandler)
        }
        val onRecentClick = recentHandler as Function1<*, *>
        composer.D()
        composer.L(540869536)
        val controlsChanged = composer.k(context)
        var controlsHandler = composer.f()
        if (controlsChanged || controlsHandler === empty) {
            // Each setting holder is wrapped in a context-keyed SettingsPrefSetter; only the
            // holder and the trailing number differ (11 here, 12 to 17 for the speed, quality,
            // subtitle, audio, lock and zoom setters below).
            controlsHandler = SettingsPrefSetter(context, controlsVisible, 11)
            composer.E(controlsHandler)
        }
        val onControlsVisibleChange = controlsHandler as Function1<*, *>
        var speedHandler = ComposeHelpers.nextReplaceGroup(composer, 540874161)
        if (speedHandler === empty) {
            // No key is checked, so the first MultiFunction1 and the playbackSpeed holder it
            // captured stay in this slot for good.
            speedHandler = MultiFunction1(13, playbackSpeed)
            composer.E(speedHandler)
        }
        val onSpeedChange = speedHandler as Function1<*, *>
        var mainMenuHandler = ComposeHelpers.nextReplaceGroup(composer, 540893277)
        if (mainMenuHandler === empty) {
            // The three PlayerSubMenuSelector handlers take the same four holders and differ only
            // in the final argument 0, 1 or 2; each has its own slot, so they are separate
            // instances.
            mainMenuHandler = PlayerSubMenuSelector(subMenuFocusIndex, resetSubMenuOnMenuOpen, focusedSubItem, currentSubMenu, 0)
            composer.E(mainMenuHandler)
        }
        val onMenuOptionClick = mainMenuHandler as Function0<*>
        composer.D()
        composer.L(540899581)
        var subMenuHandler = composer.f()
        if (subMenuHandler === empty) {
            subMenuHandler = PlayerSubMenuSelector(subMenuFocusIndex, resetSubMenuOnMenuOpen, focusedSubItem, currentSubMenu, 1)
            composer.E(subMenuHandler)
        }
        val onSubMenuOptionClick = subMenuHandler as Function0<*>
        composer.D()
        composer.L(540905984)
        var subMenuCloseHandler = composer.f()
        if (subMenuCloseHandler === empty) {
            subMenuCloseHandler = PlayerSubMenuSelector(subMenuFocusIndex, resetSubMenuOnMenuOpen, focusedSubItem, currentSubMenu, 2)
            composer.E(subMenuCloseHandler)
        }
        val onSubMenuCloseClick = subMenuCloseHandler as Function0<*>
        composer.D()
        composer.L(540912877)
        var openSubMenuHandler = composer.f()
        if (openSubMenuHandler === empty) {
            // Takes all three focus requesters along with the sub-menu states. Like the other
            // unkeyed handlers it is never rebuilt, so the requesters passed on first composition
            // stay in use.
            openSubMenuHandler = CallbackDispatcher2(
                chatFocusRequester, currentProgFocusRequester, videoFocusRequester,
                currentSubMenu, subMenuFocusIndex, resetSubMenuOnMenuOpen, focusedSubItem, 17
            )
            composer.E(openSubMenuHandler)
        }
        val onOpenSubMenu = openSubMenuHandler as Function1<*, *>
        composer.D()
        composer.L(540926907)
        val activityChanged = composer.k(activity)
        var pipHandler = composer.f()
        // Keyed on activity, so a different Activity instance yields a new handler; a null
        // activity is cached like any other value.
        if (activityChanged || pipHandler === empty) {
            pipHandler = CallbackDispatchAction(2, activity, directMenuNavOnOpen)
            composer.E(pipHandler)
        }
        val onEnterPip = pipHandler as Function0<*>
        composer.D()
        composer.L(540934313)
        var closePipHandler = composer.f()
        if (closePipHandler === empty) {
            closePipHandler = ScreenStateAction(currentSubUrl, directMenuNavOnOpen, 25)
            composer.E(closePipHandler)
        }
        val onClosePip = closePipHandler as Function0<*>
        composer.D()
        composer.L(540936284)
        var showProgramHandler = composer.f()
        if (showProgramHandler === empty) {
            showProgramHandler = ToolsHubActionLambda(9, currentSubLang)
            composer.E(showProgramHandler)
        }
        val onShowProgram = showProgramHandler as Function0<*>
        composer.D()
        composer.L(540947962)
        var controlsToggleHandler = composer.f()
        if (controlsToggleHandler === empty) {
            // ContentDashboardAction takes the requesters, the sub-menu states and
            // directMenuNavOnOpen together. It has no key, so it keeps its first set.
            controlsToggleHandler = ContentDashboardAction(
                chatFocusRequester, currentProgFocusRequester, videoFocusRequester,
                currentSubMenu, subMenuFocusIndex, resetSubMenuOnMenuOpen, focusedSubItem, directMenuNavOnOpen
            )
            composer.E(controlsToggleHandler)
        }
        val onToggleControls = controlsToggleHandler as Function0<*>
        composer.D()
        composer.L(540975348)
        // Caller lambdas and strings are checked with composer.K, while context, activity and
        // exoPlayer are checked with composer.k; a true result rebuilds the handler, so a new
        // onCloseMenu reaches the panel.
        val closeMenuChanged = composer.K(onCloseMenu)
        var onToggleControlsHandler = composer.f()
        if (closeMenuChanged || onToggleControlsHandler === empty) {
            onToggleControlsHandler = ConditionalResetAction(onCloseMenu, directMenuNavOnOpen, 18)
            composer.E(onToggleControlsHandler)
        }
        // The value built here wraps onCloseMenu and is passed in the onToggleFavorite position of
        // the panel call.
        val onToggleFavorite = onToggleControlsHandler as Function0<*>
        composer.D()
        composer.L(540977671)
        val closeSubMenuChanged = composer.K(onCloseSubMenu)
        var onToggleFavoriteHandler = composer.f()
        if (closeSubMenuChanged || onToggleFavoriteHandler === empty) {
            onToggleFavoriteHandler = ConditionalResetAction(onCloseSubMenu, directMenuNavOnOpen, 19)
            composer.E(onToggleFavoriteHandler)
        }
        // This value wraps onCloseSubMenu and is passed in the onShare position.
        val onShare = onToggleFavoriteHandler as Function0<*>
        composer.D()
        composer.L(540981240)
        val speedLabelChanged = composer.k(context)
        var onShareHandler = composer.f()
        if (speedLabelChanged || onShareHandler === empty) {
            // Although the slot variable is called onShareHandler, it holds the setter for
            // selectedSpeed.
            onShareHandler = SettingsPrefSetter(context, selectedSpeed, 12)
            composer.E(onShareHandler)
        }
        val onSpeedLabelChange = onShareHandler as Function1<*, *>
        composer.D()
        composer.L(540984636)
        val qualityLabelChanged = composer.k(context)
        var onQualityChangeHandler = composer.f()
        if (qualityLabelChanged || onQualityChangeHandler === empty) {
            onQualityChangeHandler = SettingsPrefSetter(context, selectedQuality, 13)
            composer.E(onQualityChangeHandler)
        }
        val onQualityLabelChange = onQualityChangeHandler as Function1<*, *>
        composer.D()
        composer.L(540987862)
        val subtitleLabelChanged = composer.k(context)
        var onSubtitleChangeHandler = composer.f()
        if (subtitleLabelChanged || onSubtitleChangeHandler === empty) {
            onSubtitleChangeHandler = SettingsPrefSetter(context, selectedSubtitle, 14)
            composer.E(onSubtitleChangeHandler)
        }
        val onSubtitleLabelChange = onSubtitleChangeHandler as Function1<*, *>
        composer.D()
        composer.L(540990809)
        val audioLabelChanged = composer.k(context)
        var onAudioChangeHandler = composer.f()
        if (audioLabelChanged || onAudioChangeHandler === empty) {
            onAudioChangeHandler = SettingsPrefSetter(context, selectedAudio, 15)
            composer.E(onAudioChangeHandler)
        }
        val onAudioLabelChange = onAudioChangeHandler as Function1<*, *>
        composer.D()
        composer.L(540994838)
        val lockChanged = composer.k(context)
        var onLockHandler = composer.f()
        if (lockChanged || onLockHandler === empty) {
            onLockHandler = SettingsPrefSetter(context, isLocked, 16)
            composer.E(onLockHandler)
        }
        val onLockChange = onLockHandler as Function1<*, *>
        composer.D()
        composer.L(540998774)
        val zoomChanged = composer.k(context)
        var onLockChangeHandler = composer.f()
        if (zoomChanged || onLockChangeHandler === empty) {
            onLockChangeHandler = SettingsPrefSetter(context, zoomMode, 17)
            composer.E(onLockChangeHandler)
        }
        // Built from zoomMode and passed where the panel call has onChatModeChange.
        val onChatModeChange = onLockChangeHandler as Function1<*, *>
        composer.D()
        composer.L(541008414)
        val playerChanged = composer.k(exoPlayer)
        // Kotlin's or does not short-circuit, so all five checks run on every pass in the same
        // order, even after an earlier one returns true.
        val launchChanged = composer.k(context) or playerChanged or composer.K(videoUrl) or
            composer.K(videoTitle) or composer.K(onLoadingChange)
        var launchHandler = composer.f()
        if (launchChanged || launchHandler === empty) {
            // Every value PlayerLaunchAction captures is also a key, so a new videoUrl, title or
            // loading callback produces a new handler on the next pass.
            launchHandler = PlayerLaunchAction(exoPlayer, context, videoUrl, videoTitle, onLoadingChange)
            composer.E(launchHandler)
        }
        val onPlayClick = launchHandler as Function0<*>
        composer.D()
        composer.L(540859447)
        var closeChatHandler = composer.f()
        if (closeChatHandler === empty) {
            closeChatHandler = ResetStatesAction(directMenuNavOnOpen, currentSubMenu, mvAdapterAttached, 9)
            composer.E(closeChatHandler)
        }
        val onCloseChat = closeChatHandler as Function0<*>
        composer.D()
        composer.L(541082929)
        var seekHandler = composer.f()
        if (seekHandler === empty) {
            // This is the only handler cast to a two-argument function. It captures the format
            // list and both seek holders, with no key.
            seekHandler = MultiActionLambda(mvFormatsList, pendingSeek, seekTargetPos, 11)
            composer.E(seekHandler)
        }
        val onSeek = seekHandler as Function2<*, *, *>
        composer.D()
        // Arguments are matched by position only, and many neighbours share a type: several
        // Function0 and Function1 values and three FocusRequesters. A swapped pair would still
        // compile, so any change must follow PlayerMenuPanel's parameter order exactly.
        PlayerMenuPanel(
            exoPlayer, elapsed, onRecentClick, controlsShown, onControlsVisibleChange, speed, onSpeedChange, subMenu,
            onMenuOptionClick, videoFocusRequester, onSubMenuOptionClick, chatFocusRequester, onSubMenuCloseClick,
            currentProgFocusRequester, onOpenSubMenu, onEnterPip, onClosePip, onShowProgram, onToggleControls,
            onToggleFavorite, onShare, speedLabel, onSpeedLabelChange, qualityLabel, onQualityLabelChange,
            subtitleLabel, onSubtitleLabelChange, audioLabel, onAudioLabelChange, locked, onLockChange, zoom,
            onChatModeChange, currentPosition, onChannelChange, onPlayClick, onNextChannel, onPrevChannel,
            channelNowTitle, channelName, videoTitle, thumbnailUrl, menuType, isPlaying, onCloseChat, mainMenuIndex,
            onSeek, composer, 907542528
        )
    }

    companion object {
        /** API 26+ ise resim içinde resim moduna geçer, ardından verilen durumu kapatır. */
        @JvmStatic
        fun enterPictureInPicture(activity: Activity?, state: MutableState<Boolean>) {
            // PictureInPictureParams and enterPictureInPictureMode(params) exist only from API 26.
            // Below that, or with a null activity, nothing is entered.
            if (Build.VERSION.SDK_INT >= 26 && activity != null) {
                activity.enterPictureInPictureMode(
                    PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                )
            }
            // Runs on every path: for example, on API 24 no picture-in-picture starts, but the
            // flag still becomes false.
            state.value = false
        }
    }
}
