/*
 * Handles a text field's keyboard action by moving focus down, or by clearing focus when kind is
 * 1.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class SearchClickLambda(
    val focusManager: FocusManager,
    val kind: Int
) : (KeyboardActionScope) -> kotlin.Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Any kind other than 1 behaves like 0 and moves focus down.
        if (kind == 0) {
            focusManager.moveFocus(FocusDirection.Down)
        } else if (kind == 1) {
            focusManager.clearFocus(false)
        } else {
            focusManager.moveFocus(FocusDirection.Down)
        }
    }
}
