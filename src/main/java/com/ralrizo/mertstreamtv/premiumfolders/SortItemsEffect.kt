/*
 * Resets the displayed item list to the folder's items ordered by sortOrder, but only while no
 * item is selected, so a reorder in progress is not overwritten.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SortItemsEffect(
    private val folder: PremiumFolderWithItems,
    private val selectedIdState: MutableState<Long?>,
    private val sortedItemsState: MutableState<List<PremiumFolderItemEntity>>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (selectedIdState.value == null) sortedItemsState.value = folder.items.sortedBy { item -> item.sortOrder }
    }
}
