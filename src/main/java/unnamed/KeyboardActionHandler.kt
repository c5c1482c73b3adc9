/*
 * Runs the optional callback, if one is given, and then clears focus without forcing it, whatever
 * the kind value is.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class KeyboardActionHandler(
  val kind: Int,
  val focusManager: FocusManager,
  val onAction: (() -> Unit)?,
) : Function1<KeyboardActionScope, Unit?> {
  override fun invoke(p1: KeyboardActionScope) = when (kind) {
    0 -> { onAction?.invoke(); focusManager.clearFocus(false) }
    else -> { onAction?.invoke(); focusManager.clearFocus(false) }
  }
}
