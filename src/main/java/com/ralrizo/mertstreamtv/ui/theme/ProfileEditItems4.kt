/*
 * Builds each row of the profile editor's account list as a toggle row. A row is checked when its
 * account key is absent from the shared exclusion set. The label falls back to user when name is
 * null or blank.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

internal fun ProfileEditItems4(
    accounts: List<Account>,
    allAccounts: List<Account>,
    selectedKeysState: MutableState<Set<String>>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val account = accounts[index]
    val accountKey = PrefsHelper.accountKey(account)
    val checked = !selectedKeysState.value.contains(accountKey)
    val displayName = account.name?.takeIf { it.isNotBlank() } ?: account.user
    ToggleRow(
        title = displayName,
        subtitle = "",
        checked = checked,
        onToggle = remember(allAccounts, accountKey) {
            // Keyed on allAccounts and accountKey, so the toggle rebuilds when either changes. It
            // counts checked accounts over allAccounts, not only the rows shown.
            AccountSelectionToggle(allAccounts, accountKey, selectedKeysState)
        },
    )
}
