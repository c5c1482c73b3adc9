/*
 * Turns D-pad key-down events on one quick-menu row into focus moves and category switches, acting
 * as a (KeyEvent) -> Boolean handler that returns true when it consumes a key. Up and down move
 * focus between the rows' FocusRequesters. Right marks the row active and launches
 * switchQuickMenuCategory in the given scope. Left hands control to onLeft.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuickMenuKeyHandler(
    private val index: Int,
    private val category: Category,
    private val viewModel: LivePlayerViewModel,
    private val controller: CategoryListController,
    private val categoryKey: String,
    private val categoryIds: ArrayList<String?>,
    private val streamIds: ArrayList<Int>,
    private val focusRequesters: List<FocusRequester>,
    private val channels: List<LiveStream>,
    private val onLeft: () -> Unit,
    private val onSetActive: (Boolean) -> Unit,
    private val onSetInactive: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val isFavoriteList: Boolean,
    private val isPremiumMode: Boolean,
    private val isLocked: Boolean
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Key-up events are passed on unconsumed, so each press acts once and not on both down and
        // up.
        if (event.type != KeyEventType.KeyDown) return false
        return when (nativeEvent.keyCode) {
            // Up and down wrap around at either end of the menu
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // With four rows, index 0 moves to focusRequesters[3] and index 2 moves to
                // focusRequesters[1].
                val prev = if (index == 0) focusRequesters.last() else focusRequesters[index - 1]
                // runCatching swallows the exception requestFocus throws for a requester not
                // attached to a node, so focus stays where it is.
                runCatching { prev.requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                val next = if (index == focusRequesters.size - 1) focusRequesters.first() else focusRequesters[index + 1]
                runCatching { next.requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Both flags are set before the coroutine starts, so they change at once without
                // waiting for the switch to finish.
                onSetActive(true); onSetInactive(false)
                scope.launch { switchQuickMenuCategory(categoryKey, controller, isFavoriteList, channels, isPremiumMode, viewModel, category, categoryIds, isLocked, streamIds) }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                onLeft(); true
            }
            else -> false
        }
    }
}
