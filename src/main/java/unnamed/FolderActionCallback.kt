/*
 * Item action of an open premium folder: asks the view model to play the item, which resolves it
 * through the item's own account and publishes the result for the screen to play.
 */
package unnamed

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel

/** kind is the callback's number among the screen's callbacks; playing is its only action. */
class FolderActionCallback(
    private val viewModel: PremiumFoldersViewModel,
    private val kind: Int,
) : (PremiumFolderItemEntity) -> Unit {
    override fun invoke(item: PremiumFolderItemEntity) {
        viewModel.playItem(item)
    }
}
