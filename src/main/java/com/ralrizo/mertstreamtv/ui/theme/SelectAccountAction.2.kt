/*
 * A click handler, usable wherever a () -> Unit is expected, that makes its account the current
 * selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account

class SelectAccountAction(
    private val account: Account,
    private val selectedAccount: MutableState<Account?>,
) : () -> Unit {
    override fun invoke() {
        selectedAccount.value = account
    }
}
