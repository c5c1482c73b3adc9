/*
 * Moves the item at index one place up by publishing a new list, so that state observers see the
 * change.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class MoveItemUpAction(
    private val index: Int,
    private val itemsState: MutableState<List<PremiumFolderItemEntity>>
) : Function0<Unit> {
    override operator fun invoke() {
        // The first item has nowhere to move.
        if (index <= 0) return
        val copy = itemsState.value.toMutableList()
        val temp = copy.removeAt(index)
        copy.add(index - 1, temp)
        itemsState.value = copy
    }
}
