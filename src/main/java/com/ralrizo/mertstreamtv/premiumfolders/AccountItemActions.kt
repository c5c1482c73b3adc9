/*
 * What an account row of the add-channels list does: picking it makes it the selected account and
 * clears the search, OK on the selected account goes on to its categories, Left and Right step
 * through the rows, and a row's focus is mirrored into its focus flag.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController

/**
 * A new account becomes the selection, its search starts empty and its category list starts at
 * the top; picking the selected account again moves focus to the first category.
 */
internal fun selectAccount(
    account: Account,
    categoryListController: CategoryListController,
    selectedAccount: MutableState<Account?>,
    query: MutableState<String>,
    channelFocus: MutableState<FocusRequester>,
    categoryFocus: MutableState<List<FocusRequester>>
) {
    if (selectedAccount.value != account) {
        selectedAccount.value = account
        query.value = ""
        categoryListController.scrollTo(0)
    } else {
        runCatching { categoryFocus.value.firstOrNull()?.requestFocus() ?: channelFocus.value.requestFocus() }
    }
}

/** Stores the row's focus in its flag among focusTargets, where flags are MutableState<Boolean>. */
@Suppress("UNCHECKED_CAST")
internal suspend fun requestFocusOnLaunch(focusTargets: List<Any?>, index: Int, isFocused: Boolean) {
    (focusTargets.getOrNull(index) as? MutableState<Boolean>)?.value = isFocused
}

/** Left and Right wrap through the account rows, OK picks the row's account, Down goes to the categories. */
internal class AccountKeyEventHandler(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val account: Account,
    private val categoryListController: CategoryListController,
    private val selectedAccount: MutableState<Account?>,
    private val query: MutableState<String>,
    private val channelFocus: MutableState<FocusRequester>,
    private val categoryFocus: MutableState<List<FocusRequester>>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionLeft -> {
                runCatching { focusRequesters[if (index == 0) focusRequesters.lastIndex else index - 1].requestFocus() }
                true
            }
            Key.DirectionRight -> {
                runCatching { focusRequesters[if (index == focusRequesters.lastIndex) 0 else index + 1].requestFocus() }
                true
            }
            Key.DirectionCenter, Key.Enter -> {
                selectAccount(account, categoryListController, selectedAccount, query, channelFocus, categoryFocus)
                true
            }
            Key.DirectionDown -> {
                runCatching { categoryFocus.value.firstOrNull()?.requestFocus() }
                true
            }
            else -> false
        }
    }
}
