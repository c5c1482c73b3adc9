/*
 * Builds the click action for an account, which hides the dialog and clears premium-only mode
 * before passing the account to onAccountSelected, so the callback sees the mode already cleared.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

private fun AccountSelectAction(context: Context, onAccountSelected: (Account) -> Unit, account: Account, isDialogVisible: MutableState<Boolean>): () -> Unit {
    return {
        isDialogVisible.value = false
        PremiumOnlyMode.clearPremiumOnlyMode(context)
        onAccountSelected(account)
    }
}
