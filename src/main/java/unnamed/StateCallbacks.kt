package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Field callbacks: variant 11 records focus, the others store the new text.
class StateCallbacks(val variant: Int, val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (variant == 11) {
            (state as MutableState<Boolean>).value = (value as FocusState).isFocused
        } else {
            (state as MutableState<Any?>).value = value
        }
    }
}
