package unnamed

import androidx.compose.runtime.MutableState

// Cancel button of a dialog that is open while its text state holds a value: clears it.
class IndexedStateHandler(val variant: Int, val state: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
