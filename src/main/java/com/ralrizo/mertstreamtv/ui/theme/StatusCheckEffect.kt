/*
 * Launches one background status check of all accounts, unless one is already marked as loading.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal fun StatusCheckEffect(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    context: Context,
    accounts: MutableState<List<Account>>,
    mutex: Mutex,
    accountStatuses: MutableState<Map<String, AccountStatusInfo>>
) {
    // The flag is set before the launch, so a second call sees true and starts nothing. This
    // function never clears the flag; checkAllAccountStatuses receives it for that.
    if (!isLoading.value) {
        isLoading.value = true
        coroutineScope.launch {
            checkAllAccountStatuses(context, accounts, mutex, accountStatuses, isLoading, false)
        }
    }
}
