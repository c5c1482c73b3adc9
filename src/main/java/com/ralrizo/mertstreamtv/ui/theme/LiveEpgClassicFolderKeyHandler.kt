/*
 * Handles keys on a folder action row while the panel is expanded. Up and Down jump focus to the
 * requesters at firstIndex and lastIndex. Enter or Center, for live content only, forwards every
 * captured value to applyFavoriteOrMoveDown. The handler keeps no mutable state of its own: all
 * item, folder and view-model references are fixed at construction, so it must be rebuilt when any
 * of them changes.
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

internal class LiveEpgClassicFolderKeyHandler(
    private val isLive: Boolean,
    private val focusRequesters: List<FocusRequester>,
    private val firstIndex: Int,
    private val lastIndex: Int,
    private val expandedState: MutableState<Boolean>,
    private val isFolderOpen: Boolean,
    private val context: Context,
    private val item: RecentItem,
    private val viewModel: LivePlayerViewModel,
    private val folderIdValue: String,
    private val typeValue: String,
    private val categoryValue: String,
    private val premiumFolder: PremiumFolderWithItems,
    private val position: Int,
    private val folderItems: List<PremiumFolderItemEntity>,
    private val premiumFoldersViewModel: PremiumFoldersViewModel,
    private val nameValue: String,
    private val onAction: () -> Unit,
    private val actionState: MutableState<Set<String>>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // A collapsed panel, as reported by readFlag, leaves every key unhandled.
        if (!readFlag(expandedState)) return false
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Up and Down jump to the ends of the range rather than stepping one row, so both
                // indices must be valid positions in focusRequesters.
                requestFocusSafely(focusRequesters[firstIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                requestFocusSafely(focusRequesters[lastIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (isLive) {
                    // The choice of what Enter does is left to applyFavoriteOrMoveDown, which
                    // receives isFolderOpen and the other constructor values unchanged.
                    applyFavoriteOrMoveDown(
                        isFolderOpen = isFolderOpen,
                        context = context,
                        item = item,
                        viewModel = viewModel,
                        folderIdValue = folderIdValue,
                        typeValue = typeValue,
                        categoryValue = categoryValue,
                        premiumFolder = premiumFolder,
                        position = position,
                        folderItems = folderItems,
                        premiumFoldersViewModel = premiumFoldersViewModel,
                        nameValue = nameValue,
                        onAction = onAction,
                        actionState = actionState
                    )
                }
                // This returns true even when isLive is false, so Enter and Center are always
                // consumed while the panel is expanded and never reach an enclosing handler.
                true
            }
            else -> false
        }
    }
}
