package unnamed

import androidx.compose.runtime.MutableState

// Dialog cancel and dismiss handlers: every variant clears the dialog's visibility flag.
class StateAction(val variant: Int, val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
