/*
 * Opens the premium folders' rename dialog for one folder: the folder's id goes to the state that
 * shows the dialog and its current name to the dialog's text, so the field starts with that name.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems

/** kind is the handler's number among the screen's callbacks; the rename is its only action. */
class OnRenameFolderHandler(
    private val renameFolderId: MutableState<Long?>,
    private val renameText: MutableState<String>,
    private val kind: Int,
) : (PremiumFolderWithItems) -> Unit {
    override fun invoke(folderWithItems: PremiumFolderWithItems) {
        renameFolderId.value = folderWithItems.folder.id
        renameText.value = folderWithItems.folder.folderName
    }
}
