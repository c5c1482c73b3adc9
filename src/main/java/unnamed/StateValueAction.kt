package unnamed

import androidx.compose.runtime.MutableState

// Text field change handlers: stores the new text.
class StateValueAction(val variant: Int, val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.value = text
    }
}
