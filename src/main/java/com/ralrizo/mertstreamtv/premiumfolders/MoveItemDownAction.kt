/*
 * Moves the item at index one place down by publishing a changed copy of the list.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class MoveItemDownAction(
    private val index: Int,
    private val itemsState: MutableState<List<PremiumFolderItemEntity>>
) : Function0<Unit> {
    override operator fun invoke() {
        // This is a no-op for the last item and for an empty list, whose lastIndex is -1.
        if (index >= itemsState.value.lastIndex) return
        val copy = itemsState.value.toMutableList()
        val temp = copy.removeAt(index)
        copy.add(index + 1, temp)
        itemsState.value = copy
    }
}
