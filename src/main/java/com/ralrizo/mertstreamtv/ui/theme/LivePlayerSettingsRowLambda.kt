/*
 * Fills a LazyListScope with a row of live player settings chips. Each chip gets the same item
 * list, coroutine scope and list state, so all of them can scroll and move focus within one list.
 * The leading chip is added only when hasLeadingItem is set, five chips are always added, and the
 * previous, next, reset and selection chips are added only when their callbacks are non-null. List
 * positions follow the order of the scope.item calls, so the index of every later chip shifts by
 * one depending on hasLeadingItem.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal class LivePlayerSettingsRowLambda(
    private val hasLeadingItem: Boolean,
    private val onPrev: (() -> Unit)?,
    private val onNext: (() -> Unit)?,
    private val onReset: (() -> Unit)?,
    private val onSelect: ((Int) -> Unit)?,
    private val focusRequester: FocusRequester,
    private val items: List<String>,
    private val leadingState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val itemIndex: Int,
    private val viewModel: LivePlayerViewModel,
    private val context: Context,
    private val toggleState: MutableState<Boolean>,
    private val optionState: MutableState<Boolean>,
    private val onAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val extraOptionState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        // The receiver must be a LazyListScope; any other value throws here.
        val scope = receiver as LazyListScope
        val itemList = items

        if (hasLeadingItem) {
            scope.item {
                LeadingSettingsChip(focusRequester, itemList, leadingState, coroutineScope, listState)
            }
        }

        // hasLeadingItem is also passed to this chip, so it knows whether another chip comes
        // before it.
        scope.item { PlayerSettingsChip(itemList, itemIndex, viewModel, context, hasLeadingItem, focusRequester, coroutineScope, listState) }
        scope.item { ToggleSettingsChip(itemIndex, listState, toggleState, itemList, coroutineScope) }
        scope.item { OptionSettingsChip(itemList, itemIndex, context, optionState, coroutineScope, listState) }
        scope.item { ActionSettingsChip(itemList, itemIndex, onAction, onSecondaryAction, coroutineScope, listState) }
        scope.item { ExtraOptionSettingsChip(itemList, itemIndex, context, extraOptionState, coroutineScope, listState) }
        // The previous, next and reset chips each receive onAction as well as their own callback.
        onPrev?.let { action -> scope.item { PreviousSettingsChip(itemList, itemIndex, onAction, action, coroutineScope, listState) } }
        onNext?.let { action -> scope.item { NextSettingsChip(itemList, itemIndex, onAction, action, coroutineScope, listState) } }
        onReset?.let { action -> scope.item { ResetSettingsChip(itemList, itemIndex, onAction, action, coroutineScope, listState) } }
        // Only whether onSelect is present matters here; the chip receives selectionState, not the
        // callback.
        onSelect?.let { scope.item { SelectionSettingsChip(itemIndex, listState, selectionState, itemList, coroutineScope) } }
        // Returning Unit satisfies the (Any?) -> Any? signature.
        return Unit
    }
}
