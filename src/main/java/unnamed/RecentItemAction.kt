package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

// Add-to-folder buttons: puts the item into the folder of that name, says so, and clears the
// dialog's pending path and name.
class RecentItemAction(
    val context: Context,
    val folderName: String,
    val item: RecentItem,
    val pathState: MutableState<String?>,
    val nameState: MutableState<String?>,
    val variant: Int
) : () -> Unit {
    override fun invoke() {
        val folder = PrefsHelper.getCustomFolders(context).firstOrNull { it.name == folderName } ?: return
        if (folder.items.none { it.id == item.id && it.type == item.type }) {
            PrefsHelper.addItemToFolder(context, item, folder.id)
        }
        Toast.makeText(context, AppStrings.getLocalizedStringWithArgs(context, R.string.item_added_to_folder, item.name, folderName), Toast.LENGTH_SHORT).show()
        pathState.value = null
        nameState.value = null
    }
}
