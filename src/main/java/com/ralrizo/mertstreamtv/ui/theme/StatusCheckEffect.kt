/*
 * Launches one background status check of all accounts, unless one is already marked as loading.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

private fun StatusCheckEffect(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    context: Context,
    accountStatuses: MutableState<Map<String, AccountStatus>>,
    mutex: Mutex,
    accountTexts: MutableState<Map<String, String>>
) {
    // The flag is set before the launch, so a second call sees true and starts nothing. This
    // function never clears the flag; checkAllStatuses receives it for that.
    if (!isLoading.value) {
        isLoading.value = true
        coroutineScope.launch {
            checkAllStatuses(false, context, accountStatuses, mutex, accountTexts, isLoading)
        }
    }
}
