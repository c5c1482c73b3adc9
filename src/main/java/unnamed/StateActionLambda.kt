package unnamed

import androidx.compose.runtime.MutableState

// Cancel buttons of the settings dialogs: clears the dialog flag.
class StateActionLambda(val variant: Int, val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
