/*
 * Sends the item ids to onSubmit in their current list order, then clears the pending action
 * state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class SubmitOrderAction(
    private val onSubmit: (List<Long>) -> Unit,
    private val itemsState: MutableState<List<PremiumFolderItemEntity>>,
    private val pendingActionState: MutableState<Any?>
) : Function0<Unit> {
    override operator fun invoke() {
        onSubmit(itemsState.value.map(transform = PremiumFolderItemEntity::id))
        pendingActionState.value = null
    }
}
