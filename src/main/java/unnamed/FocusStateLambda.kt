/*
 * Focus-change callback that writes whether the node holds focus into one Boolean holder; the
 * player controls' collapse arrow turns green while it is focused.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateLambda(
    val kind: Int,
    val state: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        state.value = focusState.isFocused
    }
}
