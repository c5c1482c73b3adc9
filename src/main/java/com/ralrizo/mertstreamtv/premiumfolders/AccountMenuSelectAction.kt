/*
 * Click action for an account entry. Choosing a new account selects it and opens the menu.
 * Choosing the account that is already selected scrolls the category list to index 0 when channels
 * are loaded and not loading, and otherwise reopens the menu.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController

internal class AccountMenuSelectAction(
    private val account: Account,
    private val controller: CategoryListController,
    private val selectedAccount: MutableState<Account?>,
    private val menuOpen: MutableState<Boolean>,
    private val channels: MutableState<List<*>>,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selectedAccount.value != account) {
            selectedAccount.value = account
            menuOpen.value = true
        } else if (channels.value.isNotEmpty() && !loading.value) {
            controller.scrollAndFocus(0)
        } else {
            menuOpen.value = true
        }
    }
}
