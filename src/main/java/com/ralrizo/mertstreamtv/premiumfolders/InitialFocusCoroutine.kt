/*
 * Sets the screen's initial focus once. With several accounts it keeps requesting focus on the
 * selected account's item. Otherwise it scrolls the list to the top once channels exist. The done
 * flag makes later calls return at once.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.delay

/** Drives initial focus: the 20-attempt focus-request loop on the selected account, or a scroll to the top with a single account. */
internal suspend fun requestInitialFocus(
    accounts: List<Account>, focusedStates: List<State<Boolean>>, controller: CategoryListController,
    done: MutableState<Boolean>, selectedAccount: State<Account>,
    requesters: List<FocusRequester>, channels: State<List<*>>
) {
    if (done.value) return
    if (accounts.size > 1) {
        var idx = accounts.indexOf(selectedAccount.value)
        // An account missing from the list falls back to the first item.
        if (idx < 0) idx = 0
        var a = 0
        // Stops after 20 requests or once that item reports focus, with 30 ms between tries, so it
        // waits at most about 570 ms.
        while (a < 20 && !(focusedStates.getOrNull(idx)?.value ?: false)) {
            if (a > 0) delay(30)
            runCatching { requesters.getOrNull(idx)?.requestFocus() }
            a++
        }
        Log.d("PFDiag", "initial focus loop done, attempts=$a, finalFocused=${focusedStates.getOrNull(idx)?.value}")
        // Marked done whether or not focus landed.
        done.value = true
    } else if (channels.value.isNotEmpty()) { controller.scrollTo(0); done.value = true }
}
