/*
 * Checks every stored account's status one after another, then clears the running flag and, if
 * requested, shows a short localized toast. Each checkAccountStatus call suspends before the next
 * one starts, so checks run in list order and never overlap within this loop.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.sync.Mutex

suspend fun checkAllAccountStatuses(
    context: Context,
    accountsState: MutableState<List<Account>>,
    statusMutex: Mutex,
    accountStatusesState: MutableState<Map<String, AccountStatusInfo>>,
    isStatusCheckRunningState: MutableState<Boolean>,
    showNoLocalAccountsToast: Boolean
) {
    // Iterates the list held in the state at the moment the loop starts, so a list that replaces
    // it mid-loop is not picked up.
    accountsState.value.forEach { account ->
        checkAccountStatus(statusMutex, context, accountStatusesState, account)
    }
    // The flag is cleared only after the last account's check has returned.
    isStatusCheckRunningState.value = false
    if (showNoLocalAccountsToast) {
        Toast.makeText(
            context,
            AppStrings.getLocalizedString(
                context,
                R.string.no_accounts_for_this_server
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}
