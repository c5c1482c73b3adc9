/*
 * Handles a click on an account status entry. It reloads the status list and clears the suspended
 * marker, then looks up the matching stored account. If no switch is needed, it only shows the
 * status message. Otherwise it clears premium-only mode, hands the account to onAccountFound,
 * bumps refreshTrigger and shows the message afterwards.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.AccountStatusRepository
import com.ralrizo.mertstreamtv.home.HomeStatusMessageHolder
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

import kotlinx.coroutines.delay

/**
 * Reloads the account statuses, switches to the clicked account when needed
 * and shows a status message for a short time.
 */
internal suspend fun onStatusClickFlow(
    context: Context,
    activeBaseUrl: String,
    activeUsername: String,
    account: AccountStatusEntry,
    isPremiumOnlyActive: Boolean,
    billingWarningMessage: String,
    switchingMessage: String,
    onAccountFound: (Account) -> Unit,
    accountStatusList: MutableState<List<AccountStatusEntry>>,
    accountStatusSuspended: MutableState<String?>,
    refreshTrigger: MutableIntState,
    showAccountStatusMessage: MutableState<String?>,
) {
    val updated = AccountStatusRepository.load(context, activeBaseUrl, activeUsername, "*")
    accountStatusList.value = updated
    // The list is replaced before any branch, so even the message-only path shows fresh statuses.
    accountStatusSuspended.value = null

    // Look up the stored account whose key matches the clicked entry.
    val fullAccount = PrefsHelper.getVisibleAccounts(context)
        .firstOrNull { PrefsHelper.accountKey(it) == account.accountKey }

    // Worked cases: clicking the active account with premium-only mode off shows the billing
    // message for 2.5 s. Clicking the active account with premium-only mode on still goes through
    // the switch, which clears that mode.
    if (fullAccount == null || (account.isActiveAccount && !isPremiumOnlyActive)) {
        // Account not found, or nothing to switch: only show the message.
        showAccountStatusMessage.value = billingWarningMessage
        delay(2500)
        showAccountStatusMessage.value = null
        return
    }

    val pendingMessage = if (account.isActiveAccount) {
        billingWarningMessage
    } else {
        // switchingMessage must hold one format specifier that consumes the account name.
        String.format(switchingMessage, account.name)
    }

    // Keep the message pending while the account is being switched.
    HomeStatusMessageHolder.pending = pendingMessage

    PremiumOnlyMode.clearPremiumOnlyMode(context)

    // The pending message is set before this call and the refresh trigger, so it stays readable
    // through the account switch.
    onAccountFound(fullAccount)

    refreshTrigger.intValue++
    delay(400)
    // It is cleared after the 400 ms pause and only then shown locally, so the whole flow takes
    // about 2.9 s.
    HomeStatusMessageHolder.pending = null

    showAccountStatusMessage.value = pendingMessage
    delay(2500)
    showAccountStatusMessage.value = null
}
