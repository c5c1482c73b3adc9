/*
 * Asks for the parent password before an action runs. PinDialogAction (its branch 2, the unlock
 * duration) and ScreenActionLambda (turning the adult filter off) call it with the PIN dialog's
 * three holders: the typed PIN, the pending action and the dialog's visibility.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * With no parent password stored, or while the unlock window of the last correct one is open,
 * onVerified runs at once. Otherwise the typed PIN is cleared, onVerified waits in
 * pendingActionState and the dialog opens; its confirm (PinDialogAction branch 1,
 * SettingsActionHandler2 kinds 3 and 4) checks the PIN and runs the pending action.
 */
@Suppress("UNCHECKED_CAST")
fun requestParentPassword(
    context: Context,
    pinInputState: MutableState<*>,
    pendingActionState: MutableState<*>,
    dialogVisibleState: MutableState<*>,
    onVerified: () -> Unit
) {
    if (PrefsHelper.getParentPassword(context).isEmpty() || PrefsHelper.isParentUnlocked()) {
        onVerified()
        return
    }
    (pinInputState as MutableState<Any?>).value = ""
    (pendingActionState as MutableState<Any?>).value = onVerified
    (dialogVisibleState as MutableState<Any?>).value = true
}
