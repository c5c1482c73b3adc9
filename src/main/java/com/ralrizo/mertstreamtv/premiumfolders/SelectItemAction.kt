/*
 * Handles choosing an item by recording the list size and the item's position before passing the
 * item to onSelect, so a later, shorter list can be detected against that count.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class SelectItemAction(
    private val index: Int,
    private val onSelect: (PremiumFolderItemEntity) -> Unit,
    private val item: PremiumFolderItemEntity,
    private val itemsState: MutableState<List<PremiumFolderItemEntity>>,
    private val countState: MutableState<Int?>,
    private val indexState: MutableState<Int?>
) : Function0<Unit> {
    override operator fun invoke() {
        countState.value = itemsState.value.size
        indexState.value = index
        onSelect(item)
    }
}
