package unnamed

import androidx.compose.runtime.MutableState

// Dismiss buttons of the tools hub dialogs (they capture only the dialog flag): clears the flag.
class ExtraStateLambdas(val variant: Int, val pendingState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        pendingState.value = false
    }
}
