/*
 * Loads account status entries when logged in or a profile is open; otherwise it sets an empty
 * list, clearing entries shown before.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.AccountStatusRepository

internal suspend fun loadAccountStatus(
    loggedIn: Boolean,
    profileOpen: Boolean,
    context: Context,
    activeUrl: String,
    activeUser: String,
    accountState: MutableState<List<AccountStatusEntry>>
) {
    accountState.value = if (loggedIn || profileOpen) {
        AccountStatusRepository.load(context, activeUrl, activeUser)
    } else {
        emptyList()
    }
}
