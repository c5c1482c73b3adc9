/*
 * Renders the account dialog's primary action as a colored button labelled with the localized
 * create-account string. On click it passes every state holder, the callbacks, the scope and the
 * mutex unchanged to createOrUpdateAccount. The function keeps no state of its own. Because the
 * MutableState holders are passed by reference, the called routine writes loading, error, dialog
 * and selection changes straight back into the caller's UI.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

@Composable
fun AccountManagementPrimaryButtonContent(
    context: Context,
    isLoading: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    accountErrorMessage: MutableState<String?>,
    isCreating: MutableState<Boolean>,
    selectedAccount: MutableState<Account?>,
    account: Account,
    onDismiss: () -> Unit,
    onAccountSaved: () -> Unit,
    coroutineScope: CoroutineScope,
    checkStatusMutex: Mutex
) {
    PlayerColoredButton(
        text = AppStrings.composeString(R.string.create_account),
        color = Color.Red,
        onClick = {
            createOrUpdateAccount(
                context = context,
                isLoading = isLoading,
                showDialog = showDialog,
                accountErrorMessage = accountErrorMessage,
                isCreating = isCreating,
                selectedAccount = selectedAccount,
                account = account,
                onDismiss = onDismiss,
                onAccountSaved = onAccountSaved,
                scope = coroutineScope,
                checkStatusMutex = checkStatusMutex
            )
        },
    )
}
