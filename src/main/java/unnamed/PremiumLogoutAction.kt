/*
 * Runs one of three button actions, chosen by classId, against a login flag and a dialog flag.
 * Branches 0 and 1 sign out and then either turn on premium-only mode, when premium is unlocked,
 * or raise a dialog through different helpers. The remaining branch switches between signing out
 * and asking to sign in.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

class PremiumLogoutAction(
    val context: Context,
    val loggedIn: MutableState<Boolean>,
    val showDialog: MutableState<Boolean>,
    val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                loggedIn.value = false
                if (PrefsHelper.isPremiumUnlocked(context)) {
                    PremiumOnlyMode.setPremiumOnlyMode(context, true)
                } else {
                    showDialog.value = true
                }
                return Unit
            }
            1 -> {
                loggedIn.value = false
                if (PrefsHelper.isPremiumUnlocked(context)) {
                    PremiumOnlyMode.setPremiumOnlyMode(context, true)
                } else {
                    showDialog.value = true
                }
                return Unit
            }
            else -> {
                // When logged in, this wipes the stored session and flips the flag; when logged
                // out, it only opens the dialog and leaves preferences untouched.
                if (loggedIn.value) {
                    // Clears the stored Trakt session
                    context.getSharedPreferences("trakt_prefs", Context.MODE_PRIVATE).edit().clear().apply()
                    loggedIn.value = false
                } else {
                    showDialog.value = true
                }
                return Unit
            }
        }
    }

}
