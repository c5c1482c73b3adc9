package unnamed

import androidx.compose.ui.focus.FocusState

/**
 * onFocusChanged handler of one sub-menu slot: records whether the slot at index, when it is the
 * first option slot (firstIndex), holds focus among the given items.
 */
class FirstItemAttachmentHandler(
    private val index: Int,
    private val firstIndex: Int,
    private val items: List<*>
) : (FocusState) -> Unit {
    var firstItemFocused: Boolean = false
        private set

    override fun invoke(state: FocusState) {
        if (index == firstIndex && index in items.indices) firstItemFocused = state.isFocused
    }
}
