/*
 * Deletes the given account and then makes the first remaining visible account the active one, or
 * blanks the stored credentials when none remain. Stored preferences and the Compose states for
 * the account list, URL and user are updated together under a shared mutex. Then the matching
 * callback runs and a toast confirms the deletion.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SwitchToAccountAction(
    private val mutex: Mutex,
    private val context: Context,
    private val onFound: () -> Unit,
    private val onEmpty: () -> Unit,
    private val account: Account,
    private val accountsState: MutableState<List<Account>>,
    private val urlState: MutableState<String?>,
    private val userState: MutableState<String?>
) {
    suspend fun execute() {
        // Holding the mutex for the whole sequence stops other callers that share it from
        // interleaving their removal and preference writes with this one.
        mutex.withLock {
            withContext(Dispatchers.IO) { PrefsHelper.removeAccount(context, account) }
            // The list is reread after removal, so the deleted account is gone from it; if this
            // returns [A, C], A becomes the active account.
            val updated = PrefsHelper.getVisibleAccounts(context)
            accountsState.value = updated
            if (updated.isNotEmpty()) {
                val next = updated.first()
                // Null URL and name are stored and published as empty strings, while user and
                // password are passed through unchanged.
                PrefsHelper.setServerUrl(context, next.url ?: "")
                PrefsHelper.setUsername(context, next.user)
                PrefsHelper.setPassword(context, next.pass)
                PrefsHelper.setAccountName(context, next.name ?: "")
                urlState.value = next.url ?: ""
                userState.value = next.user
                onFound()
            } else {
                // With no accounts left, every stored credential and both states are blanked
                // before onEmpty runs.
                PrefsHelper.setServerUrl(context, "")
                PrefsHelper.setUsername(context, "")
                PrefsHelper.setPassword(context, "")
                PrefsHelper.setAccountName(context, "")
                urlState.value = ""
                userState.value = ""
                onEmpty()
            }
            // The toast is shown in both branches, always after the callback has run.
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_deleted_toast), Toast.LENGTH_LONG)
        }
    }
}
