/*
 * Marks the given item as selected by storing its id in the shared selection state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal class SetSelectedIdAction(
    private val item: PremiumFolderItemEntity,
    private val selectedIdState: MutableState<Long?>
) : Function0<Unit> {
    override operator fun invoke() {
        selectedIdState.value = item.id
    }
}
