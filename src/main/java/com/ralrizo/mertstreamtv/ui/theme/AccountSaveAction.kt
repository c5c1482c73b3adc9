/*
 * Switches the app's stored login to the given account when invoked as a click handler. Accounts
 * whose URL PrefsHelper.isAdultText flags go through switchToAccount in a coroutine with the
 * shared mutex. All others are written straight to preferences and copied into the url and user
 * states, followed by onDone and a saved toast.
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
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * AccountManagementScreen → hesaba geçiş onClick işlemi.
 */
class AccountSaveAction(
    private val account: Account,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val mutex: Mutex,
    private val onError: () -> Unit,
    private val passwordState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val userState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Runs before the branch, so premium-only mode is cleared on both paths.
        PremiumOnlyMode.clearPremiumOnlyMode(context)

        val isAdult = PrefsHelper.isAdultCategoryName(account.url)

        if (isAdult) {
            // The coroutine is launched, not awaited, so invoke returns at once and
            // switchToAccount decides whether onDone or onError runs.
            scope.launch {
                switchToAccount(
                    mutex,
                    context,
                    onDone,
                    onError,
                    account,
                    passwordState,
                    urlState,
                    userState
                )
            }
        } else {
            // A null URL or name is stored as an empty string, and urlState gets the same
            // fallback.
            PrefsHelper.setServerUrl(context, account.url ?: "")
            PrefsHelper.setUsername(context, account.user)
            PrefsHelper.setPassword(context, account.pass)
            PrefsHelper.setAccountName(context, account.name ?: "")
            urlState.value = account.url ?: ""
            userState.value = account.user
            onDone()
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.saved), Toast.LENGTH_SHORT)
        }
    }
}
