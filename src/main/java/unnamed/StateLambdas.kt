package unnamed

import androidx.compose.runtime.MutableState

// Click handlers of the tools hub dialog buttons: each variant clears the pending flag.
class StateLambdas(val variant: Int, val pendingState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        pendingState.value = false
    }
}
