/*
 * Callback that moves the given account into the premium group, then reloads the visible accounts
 * into displayedAccounts so the shown list reflects the move.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

private class MoveAccountToPremium(
    private val context: Context,
    private val account: Account,
    private val displayedAccounts: MutableState<List<Account>>
) : () -> Unit {
    override fun invoke() {
        // The move is stored first; reading the list before it would show the account in its old
        // place.
        PrefsHelper.moveAccount(context, account, true)
        val sorted = PrefsHelper.getVisibleAccounts(context)
        displayedAccounts.value = sorted
    }
}
