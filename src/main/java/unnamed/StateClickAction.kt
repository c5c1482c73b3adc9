package unnamed

import androidx.compose.runtime.MutableState

// Settings rows that open their panel: sets the row's flag.
class StateClickAction(val variant: Int, val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
