/*
 * The click of ActionButtonContent's "Test connection" button: the chosen mode goes to onTest. The
 * button's other holders (categories, name, event counter, save flag) are kept with it for the
 * test's caller; the click itself changes none of them.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

class ActionButtonClick(
    val context: Context,
    val chips: List<Category>,
    val nameState: MutableState<String>,
    val modeState: MutableState<Int>,
    val onTest: (Int) -> Unit,
    val eventState: MutableIntState,
    val onSave: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onTest(modeState.value)
    }
}
