/*
 * Handles a click on an account status entry. It records the clicked account and the profile name
 * in shared states, then runs onStatusClickFlow in a coroutine with all of the stored values.
 * selectedAccountKey acts as a busy flag that is also passed to that call, so a click is accepted
 * only while the flag is null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class AccountStatusHandler(
    val profileName: String,
    val scope: CoroutineScope,
    val selectedAccountKey: MutableState<String?>,
    val selectedProfileName: MutableState<String?>,
    val context: Context,
    val contextKey: String,
    val accountKey: String,
    val isBusy: Boolean,
    val busyProfileName: String,
    val errorAccountKey: String,
    val onSessionInvalidated: (com.ralrizo.mertstreamtv.Account) -> Unit,
    val loadingAccountKey: MutableState<List<AccountStatusEntry>>,
    val loadErrorAccountKey: MutableIntState,
) : Function1<AccountStatusEntry, kotlin.Unit> {

    override fun invoke(p1: AccountStatusEntry) {
        // Ignore clicks while another account check is running
        if (selectedAccountKey.value == null) {
            // Both states are set before the coroutine starts, so a second click that arrives
            // before onStatusClickFlow runs already sees a non-null key and is dropped.
            // p1.accountKey is the clicked entry's key, while the accountKey property is passed to
            // the call separately.
            selectedAccountKey.value = p1.accountKey
            selectedProfileName.value = profileName
            scope.launch {
                onStatusClickFlow(
                    context,
                    contextKey,
                    accountKey,
                    p1,
                    isBusy,
                    busyProfileName,
                    errorAccountKey,
                    onSessionInvalidated,
                    loadingAccountKey,
                    selectedAccountKey,
                    loadErrorAccountKey,
                    selectedProfileName,
                )
            }
        }
    }
}
