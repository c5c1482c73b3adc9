package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.RecentItem

// The add-to-folder dialog's confirm button: adds the item as RecentItemAction does, then closes
// the dialog.
class RecentItemFolderAction(
    val context: Context,
    val folderName: String,
    val item: RecentItem,
    val pathState: MutableState<String?>,
    val nameState: MutableState<String?>,
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        RecentItemAction(context, folderName, item, pathState, nameState, 3).invoke()
        visibleState.value = false
    }
}
