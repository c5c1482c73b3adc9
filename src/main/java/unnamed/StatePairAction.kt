package unnamed

import androidx.compose.runtime.MutableState

// Cancel button of a text dialog: hides the dialog and clears its text.
class StatePairAction(val visible: MutableState<Boolean>, val text: MutableState<String>, val variant: Int) : () -> Unit {
    override fun invoke() {
        visible.value = false
        text.value = ""
    }
}
