/*
 * Builds the rows of the player's options menu inside a lazy list. An instance goes where a
 * LazyListScope content block is expected, and invoke emits either the open submenu or the main
 * menu, depending on selectedSubMenu. The class keeps no state of its own and only forwards its
 * constructor values, so the mutable indices, callbacks and focus requesters all belong to the
 * caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance stand in for a LazyListScope
 * lambda. Most parameters serve only one branch: items, title, icon, onMenuSelected and the track
 * lists and indices go to the submenu, and the rest go to the main menu.
 */
class MainMenuOptionsRowBuilder(
    val selectedSubMenu: PlayerSubMenu,
    val items: List<*>,
    val onMenuSelected: (PlayerSubMenu) -> Unit,
    val title: String,
    val subtitleTracks: List<Tracks.Group>,
    val audioTracks: List<Tracks.Group>,
    val selectedSubtitleIndex: MutableIntState,
    val selectedAudioIndex: MutableIntState,
    val icon: ImageVector,
    val modifier: Modifier,
    val firstFocusRequester: FocusRequester,
    val onSelectOption: (String, List<Tracks.Group>) -> Unit,
    val onDismiss: () -> Unit,
    val selectedQualityIndex: MutableIntState,
    val context: Context,
    val player: ExoPlayer,
    val options: List<*>,
    val secondFocusRequester: FocusRequester,
    val onClose: () -> Unit,
    val onRetry: () -> Unit,
    val initialIndex: Int,
    val onIndexChanged: (Int) -> Unit,
    val playbackSpeed: Float,
    val thirdFocusRequester: FocusRequester,
    val onSpeedReset: () -> Unit,
    val titleText: String,
    val subtitleText: String,
    val actionLabel: String,
    val hintText: String
) : Function1<LazyListScope, Unit> {

    /**
     * Every call emits the complete item set from the constructor values, and nothing carries over
     * from an earlier call.
     */
    override fun invoke(scope: LazyListScope) {
        // Any value other than NONE counts as an open submenu, and while one is open no main-menu
        // entry is emitted.
        if (selectedSubMenu != PlayerSubMenu.NONE) {
            // Open submenu: a header entry followed by one entry per option
            scope.item {
                SubMenuHeader(
                    onMenuSelected,
                    title,
                    subtitleTracks,
                    audioTracks,
                    selectedSubtitleIndex,
                    selectedAudioIndex
                )
            }
            // Each element of items gets one entry along with its position. Because items is
            // untyped, the entry receives each element as Any?, and an empty list leaves only the
            // header.
            scope.itemsIndexed(items) { index, item ->
                SubMenuOptionItem(
                    index,
                    item,
                    icon,
                    subtitleTracks,
                    audioTracks,
                    selectedSubtitleIndex,
                    selectedAudioIndex
                )
            }
        } else {
            // The main menu has seven single entries in this fixed order, and options is passed to
            // every one of them. The first, second and third focus requesters go to the quality,
            // close and speed entries.
            scope.item {
                MainMenuQualityOption(
                    modifier,
                    firstFocusRequester,
                    onSelectOption,
                    onDismiss,
                    selectedQualityIndex,
                    context,
                    player,
                    options
                )
            }
            scope.item {
                MainMenuCloseOption(
                    secondFocusRequester,
                    onSelectOption,
                    onClose,
                    selectedQualityIndex,
                    context,
                    player,
                    options
                )
            }
            scope.item {
                MainMenuRetryOption(options, onRetry)
            }
            scope.item {
                MainMenuIndexOption(initialIndex, options, onIndexChanged)
            }
            scope.item {
                MainMenuSpeedOption(playbackSpeed, thirdFocusRequester, onSelectOption, onSpeedReset, options)
            }
            scope.item {
                MainMenuInfoOption(titleText, subtitleText, context, actionLabel, hintText, options)
            }
            // The last row is the first commit's stats-for-nerds toggle.
            @Suppress("UNCHECKED_CAST")
            scope.item { InfoOptionItem(context, options as List<FocusRequester>).invoke(this) }
        }
    }
}
