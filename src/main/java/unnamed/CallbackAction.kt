package unnamed

import androidx.compose.foundation.text.KeyboardActionScope

// Keyboard actions of the dialogs' text fields: runs the dialog's callback.
class CallbackAction(val variant: Int, val callback: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        callback()
    }
}
