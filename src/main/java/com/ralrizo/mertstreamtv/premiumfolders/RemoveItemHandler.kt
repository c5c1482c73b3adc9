/*
 * Adapts a single-argument callback into a call to the view model's removeItem.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class RemoveItemHandler(
    private val viewModel: PremiumFoldersViewModel
) : Function1<PremiumFolderItemEntity, Unit> {

    override fun invoke(entity: PremiumFolderItemEntity) {
        viewModel.removeItem(entity)
    }
}
