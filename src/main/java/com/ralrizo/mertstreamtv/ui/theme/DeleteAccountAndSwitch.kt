/*
 * Deletes a stored account under the shared mutex and, if it was the one in use, makes the first
 * remaining account active or blanks the login. Storage work runs on Dispatchers.IO, and the
 * reloaded list goes to accountsState. The error and loading states are reset before a deleted
 * toast.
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

/**
 * Delete komutunun en son adımlarını bir araya getiren suspend fonksiyonu.
 */
suspend fun deleteAccountAndSwitch(
    lock: Mutex,
    appContext: Context,
    account: Account,
    onSuccess: () -> Unit,
    onNoAccountsLeft: () -> Unit,
    currentUrlState: MutableState<String>,
    currentUserState: MutableState<String>,
    accountsState: MutableState<List<Account>>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>
) {
    lock.withLock {
        withContext(Dispatchers.IO) {
            // withContext suspends until this block returns, so both storage calls finish before
            // the list below is read.
            PrefsHelper.removeAccount(appContext, account)
            PrefsHelper.purgeAccountData(appContext, account)
        }

        val tempList = PrefsHelper.getVisibleAccounts(appContext)
        // The comparison reads the form's current values, so it must run before the branches below
        // overwrite those states.
        val isSignedIn = PrefsHelper.isSameAccount(account.url, account.user, currentUrlState.value, currentUserState.value)
        accountsState.value = tempList
        if (isSignedIn) {
            if (tempList.isNotEmpty()) {
                // The first account in the reloaded list becomes active; for example, a reloaded
                // list of [B, C] switches the login to B.
                val first = tempList.first()
                PrefsHelper.setServerUrl(appContext, first.url ?: "")
                PrefsHelper.setUsername(appContext, first.user)
                PrefsHelper.setPassword(appContext, first.pass)
                PrefsHelper.setAccountName(appContext, first.name ?: "")
                currentUrlState.value = first.url ?: ""
                currentUserState.value = first.user
                onSuccess()
            } else {
                PrefsHelper.setServerUrl(appContext, "")
                PrefsHelper.setUsername(appContext, "")
                PrefsHelper.setPassword(appContext, "")
                PrefsHelper.setAccountName(appContext, "")
                currentUrlState.value = ""
                currentUserState.value = ""
                onNoAccountsLeft()
            }
        }
        // These resets and the toast run whether or not the deleted account was the one in use.
        errorState.value = null
        loadingState.value = false
        AppToast.showToast(appContext, AppStrings.getLocalizedString(appContext, R.string.deleted), Toast.LENGTH_SHORT)
    }
}
