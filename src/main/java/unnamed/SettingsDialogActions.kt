/*
 * Click actions of settings dialog buttons that the first commit's rows build: the cancel buttons
 * of the playlist dialog (IndexedStateAction) and of a dialog kept open by an index and a text
 * (IntStateAction), the callback a billing connection runs once connected (BillingCallback) and
 * the change of a counted settings switch (ToggleCallback).
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.PlaylistMode

/** Cancel of the playlist dialog (variants 28 and 29): the mode goes back to NONE. */
class IndexedStateAction(val variant: Int, val state: MutableState<PlaylistMode>) : () -> Unit {
    override fun invoke() {
        state.value = PlaylistMode.NONE
    }
}

/** Cancel of a dialog open while indexState holds an index and textState a text: both are cleared. */
class IntStateAction(val indexState: MutableIntState, val textState: MutableState<String?>, val variant: Int) : () -> Unit {
    override fun invoke() {
        indexState.intValue = -1
        textState.value = null
    }
}

/** Run once the billing client is connected; kind 2 has nothing more to do. */
class BillingCallback(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Unit
}

/** A settings switch's change: the state takes the new position and clickCounterState counts the change. */
class ToggleCallback(
    val context: Context,
    val enabledState: MutableState<Boolean>,
    val clickCounterState: MutableIntState,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        enabledState.value = checked
        clickCounterState.intValue++
    }
}
