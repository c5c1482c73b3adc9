/*
 * Discards local reordering by restoring the folder's items ordered by sortOrder, then clears the
 * pending action state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class ResetOrderAction(
    private val folder: PremiumFolderWithItems,
    private val itemsState: MutableState<List<PremiumFolderItemEntity>>,
    private val pendingActionState: MutableState<Any?>
) : Function0<Unit> {
    override operator fun invoke() {
        itemsState.value = folder.items.sortedBy { item -> item.sortOrder }
        pendingActionState.value = null
    }
}
