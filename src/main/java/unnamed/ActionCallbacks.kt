/*
 * A keyboard action that runs a plain action: variant 15 is the lock dialog's Done key, which
 * submits the typed PIN (LiveEpgLockDialogContent).
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope

class ActionCallbacks(val variant: Int, private val action: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        action()
    }
}
