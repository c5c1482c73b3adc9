/*
 * The click of CategoryNewButtonContent's "New category" button: the editor starts a new category
 * from nothing, so the chosen channels are cleared, the name is emptied and delete mode is turned
 * off. The categories, the context and the mode are kept with it for the editor; the click changes
 * none of them.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

class ClickAction(
    val items: MutableList<LiveStream>,
    val context: Context,
    val chips: List<Category>,
    val nameState: MutableState<String>,
    val modeState: MutableIntState,
    val deleteState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        items.clear()
        nameState.value = ""
        deleteState.value = false
    }
}
