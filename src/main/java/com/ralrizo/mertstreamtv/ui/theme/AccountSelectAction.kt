/*
 * Wraps a callback and one account as a no-argument click handler that calls onSelect with that
 * account.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account

/**
 * Verilen callback'i hesap ile çağıran onClick işlemi.
 */
class AccountSelectAction(
    private val onSelect: (Account) -> Unit,
    private val account: Account
) : () -> Unit {
    override fun invoke() = onSelect(account)
}
