/*
 * Draws one row of a folder's item list inside a lazy list. The class is invoked with a row index,
 * looks up the item at that index, and hands PremiumFolderItemRow a set of handler objects built
 * fresh for that index (SelectItemAction, SetSelectedIdAction, MoveItemUpAction, MoveItemDownAction,
 * SubmitOrderAction, ResetOrderAction). The selected id, the item list (focusedState) and the
 * recorded list size and index live in MutableState values passed in by the caller, so every row
 * reads and writes the same shared state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * items and requesters are matched by position, and requesters may be shorter than items.
 */
@Suppress("UNCHECKED_CAST")
private class PremiumFolderItemsContent(
    private val items: List<PremiumFolderItemEntity>,
    private val requesters: List<FocusRequester>,
    private val focusedState: MutableState<List<PremiumFolderItemEntity>>,
    private val onItemSelected: (PremiumFolderItemEntity) -> Unit,
    private val selectedId: MutableState<Long?>,
    private val onMove: (List<Long>) -> Unit,
    private val folder: PremiumFolderWithItems,
    private val deleteConfirmState: MutableState<Int?>,
    private val moveState: MutableState<Int?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Only the row whose id equals selectedId.value counts as selected, so a null selectedId
        // selects no row.
        val isSelected = selectedId.value == item.id
        // When requesters has no entry for this index, a new FocusRequester is made on every
        // invoke, so no outside code holds it and nothing can focus this row through a requester.
        val requester = requesters.getOrNull(index) ?: FocusRequester()
        val onClick = SelectItemAction(
            index, onItemSelected, item, focusedState, deleteConfirmState, moveState
        )
        val onFocusChanged = SetSelectedIdAction(item, selectedId)
        val onMoveUp = MoveItemUpAction(index, focusedState)
        val onMoveDown = MoveItemDownAction(index, focusedState)
        // Finishing a move and pressing back both work on the same focusedState and selectedId
        // that the click and highlight handlers change.
        val onDone = SubmitOrderAction(onMove, focusedState, selectedId as MutableState<Any?>)
        val onBack = ResetOrderAction(folder, focusedState, selectedId as MutableState<Any?>)
        PremiumFolderItemRow(
            entity = item,
            index = index,
            isSelected = isSelected,
            requester = requester,
            onOpen = onClick,
            onMoreClick = onFocusChanged,
            onDpadLeft = onMoveUp,
            onDpadRight = onMoveDown,
            onMoreLongClick = onDone,
            onRemove = onBack,
        )
    }
}
