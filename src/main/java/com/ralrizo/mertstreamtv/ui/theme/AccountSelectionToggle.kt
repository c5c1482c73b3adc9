/*
 * Turns a checkbox change into a new exclusion set, so an empty set means every account is
 * checked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

// Hesap seçimini değiştirir; kümedeki anahtarlar seçili olmayan hesaplardır. En az bir hesap seçili kalmalı.
internal class AccountSelectionToggle(
    private val accounts: List<Account>,
    private val accountKey: String,
    private val selectedKeys: MutableState<Set<String>>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Unchecking is refused when at most one account is still checked. For example, with three
        // accounts and two excluded, the count is 1, so the call returns.
        if ((!checked) && accounts.count { PrefsHelper.accountKey(it) !in selectedKeys.value } <= 1) {
            return
        }
        selectedKeys.value = if (checked) selectedKeys.value - accountKey else selectedKeys.value + accountKey
    }
}
