/*
 * Builds the callbacks for one account row in a lazy list and hands them, together with the row's
 * looked-up status and active flag, to AccountManagementContent. Renew, share and delete only
 * store the account in caller-owned state holders, leaving the dialogs to the caller. Switching
 * and checking launch coroutines in the given scope. Switches are serialized by switchMutex, and
 * checks go through checkStatusMutex.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Composable
fun LazyItemScope.AccountItemContent(
    index: Int,
    account: Account,
    accounts: List<Account>,
    context: Context,
    coroutineScope: CoroutineScope,
    switchMutex: Mutex,
    onSwitchStarted: () -> Unit,
    onSwitchFinished: () -> Unit,
    onEditAccount: (Account) -> Unit,
    checkStatusMutex: Mutex,
    currentUrl: MutableState<String>,
    currentUser: MutableState<String>,
    expandedAccountKey: MutableState<String?>,
    accountStatusesState: MutableState<Map<String, AccountStatusInfo>>,
    accountToRenew: MutableState<Account?>,
    accountToShare: MutableState<Account?>,
    accountToDelete: MutableState<Account?>,
    showDeleteDialog: MutableState<Boolean>
) {
    // In premium-only mode no account is marked as the active one
    val sameAccount = !PremiumOnlyMode.isPremiumOnlyModeEnabled(context) &&
        PrefsHelper.isSameAccount(account.url, account.user, currentUrl.value, currentUser.value)
    // The first row gets no move-up callback. Other rows move one position with an offset of -1.
    val onMoveUp: (() -> Unit)? = if (index > 0) {
        {
            PrefsHelper.moveAccount(context, account, false)
            // Collapses any expanded row after the reorder.
            expandedAccountKey.value = null
        }
    } else {
        null
    }
    // With a single account, index 0 equals lastIndex 0, so both move callbacks are null.
    val onMoveDown: (() -> Unit)? = if (index < accounts.lastIndex) {
        {
            PrefsHelper.moveAccount(context, account, true)
            expandedAccountKey.value = null
        }
    } else {
        null
    }
    showAccountManagementCard(
        account = account,
        isSameAccount = sameAccount,
        status = accountStatusesState.value[PrefsHelper.accountKey(account)],
        onSwitchAccount = {
            coroutineScope.launch {
                // A second switch tapped during a running one waits for the lock, so the
                // onSwitchStarted and onSwitchFinished pairs never interleave.
                switchMutex.withLock {
                    onSwitchStarted()
                    PrefsHelper.switchAccount(context, account)
                    // Updating the current credentials changes the sameAccount computation on
                    // recomposition, so this row becomes the active one.
                    currentUrl.value = account.url ?: ""
                    currentUser.value = account.user
                    expandedAccountKey.value = null
                    onSwitchFinished()
                }
            }
        },
        onEditAccount = {
            onEditAccount(account)
        },
        onRenewAccount = {
            accountToRenew.value = account
        },
        onCheckAccount = {
            coroutineScope.launch {
                // Writes its result into accountStatusesState, which feeds the status lookup above
                // on the next recomposition.
                checkAccountStatus(checkStatusMutex, context, accountStatusesState, account)
            }
        },
        onShareAccount = {
            accountToShare.value = account
        },
        onDeleteAccount = {
            accountToDelete.value = account
            showDeleteDialog.value = true
        },
        onMoveUp = onMoveUp,
        onMoveDown = onMoveDown
    )
}
