/*
 * The chips of one row of the live player's settings list (LivePlayerSettingsRowLambda). A chip's
 * label is the entry of items at its place in the row: leading 0, player 1, toggle 2, option 3,
 * action 4, extra option 5, previous 6, next 7, reset 8, selection 9. A chip that takes focus
 * scrolls the list to the row's itemIndex (the leading chip to the top), so the row stays in view.
 * Flag chips show their state as selected and flip it; action chips run their callback and then
 * onAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun SettingsRowChip(
    items: List<String>,
    slot: Int,
    selected: Boolean,
    rowIndex: Int,
    scope: CoroutineScope,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    SelectionChip(
        items.getOrElse(slot) { "" },
        selected,
        modifier.onFocusChanged { if (it.isFocused) scope.launch { listState.animateScrollToItem(rowIndex) } },
        onClick
    )
}

@Composable
internal fun LeadingSettingsChip(focusRequester: FocusRequester, items: List<String>, leadingState: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 0, leadingState.value, 0, scope, listState, Modifier.focusRequester(focusRequester)) { leadingState.value = !leadingState.value }

/** Plays or pauses the live player; it takes the row's focus requester when no leading chip comes first. */
@Composable
internal fun PlayerSettingsChip(items: List<String>, itemIndex: Int, viewModel: LivePlayerViewModel, context: Context, hasLeadingItem: Boolean, focusRequester: FocusRequester, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 1, false, itemIndex, scope, listState, if (hasLeadingItem) Modifier else Modifier.focusRequester(focusRequester)) {
        if (viewModel.player.isPlaying) viewModel.player.pause() else viewModel.player.play()
    }

@Composable
internal fun ToggleSettingsChip(itemIndex: Int, listState: LazyListState, toggleState: MutableState<Boolean>, items: List<String>, scope: CoroutineScope) =
    SettingsRowChip(items, 2, toggleState.value, itemIndex, scope, listState) { toggleState.value = !toggleState.value }

@Composable
internal fun OptionSettingsChip(items: List<String>, itemIndex: Int, context: Context, optionState: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 3, optionState.value, itemIndex, scope, listState) { optionState.value = !optionState.value }

@Composable
internal fun ActionSettingsChip(items: List<String>, itemIndex: Int, onAction: () -> Unit, onSecondaryAction: () -> Unit, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 4, false, itemIndex, scope, listState) { onSecondaryAction(); onAction() }

@Composable
internal fun ExtraOptionSettingsChip(items: List<String>, itemIndex: Int, context: Context, extraOptionState: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 5, extraOptionState.value, itemIndex, scope, listState) { extraOptionState.value = !extraOptionState.value }

@Composable
internal fun PreviousSettingsChip(items: List<String>, itemIndex: Int, onAction: () -> Unit, action: () -> Unit, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 6, false, itemIndex, scope, listState) { action(); onAction() }

@Composable
internal fun NextSettingsChip(items: List<String>, itemIndex: Int, onAction: () -> Unit, action: () -> Unit, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 7, false, itemIndex, scope, listState) { action(); onAction() }

@Composable
internal fun ResetSettingsChip(items: List<String>, itemIndex: Int, onAction: () -> Unit, action: () -> Unit, scope: CoroutineScope, listState: LazyListState) =
    SettingsRowChip(items, 8, false, itemIndex, scope, listState) { action(); onAction() }

@Composable
internal fun SelectionSettingsChip(itemIndex: Int, listState: LazyListState, selectionState: MutableState<Boolean>, items: List<String>, scope: CoroutineScope) =
    SettingsRowChip(items, 9, selectionState.value, itemIndex, scope, listState) { selectionState.value = !selectionState.value }
