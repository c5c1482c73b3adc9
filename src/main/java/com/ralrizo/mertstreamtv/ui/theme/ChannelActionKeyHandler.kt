/*
 * Handles D-pad keys for a channel action row inside a folder list and serves as an onKeyEvent
 * callback. Up and down move focus by index into the shared focusRequesters list. Center or Enter
 * runs applyFavoriteOrMoveUp with all the channel and folder data the constructor captured.
 * Nothing reacts while visibleState is false, and only key-down events count, so each press acts
 * once and key-up passes through.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel

class ChannelActionKeyHandler(
    private val upFocusIndex: Int,
    private val downFocusIndex: Int,
    private val folderIndex: Int,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val pendingState: MutableState<Set<String>>,
    private val recentItem: RecentItem,
    private val playerViewModel: LivePlayerViewModel,
    private val folder: PremiumFolderWithItems,
    private val foldersViewModel: PremiumFoldersViewModel,
    private val channelId: String,
    private val channelName: String,
    private val streamUrl: String,
    private val folderName: String,
    private val focusRequesters: List<FocusRequester>,
    private val folderItems: List<PremiumFolderItemEntity>,
    private val onAction: () -> Unit,
    private val actionEnabled: Boolean,
    private val showDetails: Boolean
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val kn = keyEvent.nativeKeyEvent
        // A hidden row lets every key fall through to other handlers, up and down included.
        if (!visibleState.value) return false
        if (keyEvent.type != KeyEventType.KeyDown) return false

        when (kn.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // A value of -1 means no target, and up then falls back to index 1, so the list
                // must hold at least two requesters. For example, upFocusIndex = -1 focuses
                // focusRequesters[1], and upFocusIndex = 3 focuses focusRequesters[3].
                if (upFocusIndex != -1) {
                    focusRequesters[upFocusIndex].requestFocusSafely()
                } else {
                    focusRequesters[1].requestFocusSafely()
                }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // With downFocusIndex = -1 nothing is focused, but the event is still consumed, so
                // focus does not move by default traversal either.
                if (downFocusIndex != -1) {
                    focusRequesters[downFocusIndex].requestFocusSafely()
                }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                // When the action is disabled, the press is consumed and does nothing, so it does
                // not reach outer handlers.
                if (!actionEnabled) return true
                applyFavoriteOrMoveUp(
                    showDetails = showDetails,
                    context = context,
                    recentItem = recentItem,
                    playerViewModel = playerViewModel,
                    channelId = channelId,
                    channelName = channelName,
                    streamUrl = streamUrl,
                    folder = folder,
                    folderIndex = folderIndex,
                    folderItems = folderItems,
                    foldersViewModel = foldersViewModel,
                    folderName = folderName,
                    onAction = onAction,
                    isApplyingState = pendingState
                )
                return true
            }
        }
        return false
    }
}
