/*
 * Draws one row of a folder's item list inside a lazy list. The class is invoked with a row index,
 * looks up the item at that index, and hands PremiumFolderItemRow a set of handler objects built
 * fresh for that index. Selection, focus, move and delete-confirm flags live in MutableState
 * values passed in by the caller, so every row reads and writes the same shared state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * items and requesters are matched by position, and requesters may be shorter than items.
 */
private class PremiumFolderItemsContent(
    private val items: List<PremiumFolderItemEntity>,
    private val requesters: List<FocusRequester>,
    private val focusedState: MutableState<Boolean>,
    private val onItemSelected: (Long) -> Unit,
    private val selectedId: MutableState<Long?>,
    private val onMove: (Int) -> Unit,
    private val folder: PremiumFolderWithItems,
    private val deleteConfirmState: MutableState<Boolean>,
    private val moveState: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Only the row whose id equals selectedId.value counts as selected, so a null selectedId
        // selects no row.
        val isSelected = selectedId.value == item.id
        // When requesters has no entry for this index, a new FocusRequester is made on every
        // invoke, so no outside code holds it and nothing can focus this row through a requester.
        val requester = requesters.getOrNull(index) ?: FocusRequester()
        val onClick = ItemSelectHandler(
            index, onItemSelected, item, focusedState, deleteConfirmState, moveState
        )
        val onFocusChanged = ItemHighlightHandler(item, selectedId)
        val onMoveUp = MoveUpHandler(index, focusedState)
        val onMoveDown = MoveDownHandler(index, focusedState)
        // Finishing a move and pressing back both work on the same focusedState and selectedId
        // that the click and highlight handlers change.
        val onDone = SubmitMoveHandler(onMove, focusedState, selectedId)
        val onBack = DeleteFolderHandler(folder, focusedState, selectedId)
        PremiumFolderItemRow(
            item = item,
            index = index,
            isSelected = isSelected,
            requester = requester,
            onClick = onClick,
            onFocusChanged = onFocusChanged,
            onMoveUp = onMoveUp,
            onMoveDown = onMoveDown,
            onDone = onDone,
            onBack = onBack,
        )
    }
}
