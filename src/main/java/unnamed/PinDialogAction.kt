/*
 * Handles the parent-lock PIN dialog, with branch picking the action. Branch 0 checks and saves a
 * new PIN, branch 1 verifies an entered PIN and then runs a pending action or turns the lock off,
 * and any other branch asks for the parent password (requestParentPassword) and then steps the
 * unlock duration held in pinState on (ShortcutCycler's kind 2). In branches 0 and 1 pinState holds
 * the typed PIN; in branch 0, passState and confirmState hold the new PIN and its confirmation; in
 * branch 1 they hold a pending callback and a boolean toggle.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.requestParentPassword

@Suppress("UNCHECKED_CAST")
class PinDialogAction(
    val context: Context,
    pinState: MutableState<*>,
    passState: MutableState<*>,
    confirmState: MutableState<*>,
    visibleState: MutableState<*>,
    val branch: Int
) : () -> Unit {
    // The holders keep what each branch writes into them (text, a callback, a flag).
    val pinState = pinState as MutableState<Any?>
    val passState = passState as MutableState<Any?>
    val confirmState = confirmState as MutableState<Any?>
    val visibleState = visibleState as MutableState<Any?>

    override operator fun invoke() {
        when (branch) {
            0 -> {
                val currentPassword = PrefsHelper.getParentPassword(context)
                // When no PIN is stored yet, the current-PIN check is skipped, so the first PIN
                // can be set without one.
                if (currentPassword.isNotEmpty() && pinState.value as String? != currentPassword) {
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(context, R.string.parent_lock_invalid),
                        0
                    )
                } else if ((passState.value as String).length != 4) {
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(context, R.string.parent_lock_pin_invalid),
                        0
                    )
                } else if (passState.value as String != confirmState.value as String) {
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(context, R.string.parent_lock_mismatch),
                        0
                    )
                } else {
                    val newPin = passState.value as String
                    // Writes the new PIN under parent_pass in the mert_stream_prefs file, opened
                    // with mode 0 (private).
                    val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                    prefs.edit().putString("parent_pass", newPin).apply()
                    // The dialog is hidden and the inputs are cleared only on success; after any
                    // error toast the typed values stay.
                    visibleState.value = false
                    pinState.value = ""
                    passState.value = ""
                    confirmState.value = ""
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(context, R.string.parent_lock_saved),
                        0
                    )
                }
            }
            1 -> {
                val correctPassword = PrefsHelper.getParentPassword(context)
                // Unlike branch 0, an empty stored PIN is compared as is, so only an empty typed
                // PIN matches it.
                if (pinState.value as String? != correctPassword) {
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(context, R.string.parent_lock_invalid),
                        0
                    )
                } else {
                    // A non-null callback means the PIN gated some action. It is cleared before it
                    // runs so that it fires only once.
                    val onSuccess = passState.value as Function0<*>?
                    if (onSuccess != null) {
                        PrefsHelper.markParentUnlocked()
                        passState.value = null
                        onSuccess.invoke()
                    } else {
                        // With no pending action, a correct PIN turns the lock off: the toggle
                        // state becomes false, parent_lock_enabled is stored as false and, as when
                        // the switch turns it off, the verified flag is cleared.
                        confirmState.value = false
                        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("parent_lock_enabled", false).apply()
                        PrefsHelper.clearParentUnlocked()
                    }
                    visibleState.value = false
                    pinState.value = ""
                }
            }
            else -> requestParentPassword(
                context,
                passState,
                confirmState,
                visibleState,
                ShortcutCycler(context, pinState, 2)
            )
        }
    }
}
