/*
 * Clears focus from the category list's view, then keeps requesting focus on the restore target.
 * It stops early only when the shared cancellation flag is set.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.delay

// Retries the focus request up to 20 times, 30 ms apart, until the flag becomes true.
internal suspend fun activateCategory(
    controller: CategoryListController,
    cancelled: MutableState<Boolean>,
    restoreRequester: FocusRequester
) {
    controller.recyclerView?.clearFocus()
    repeat(20) { attempt ->
        if (cancelled.value) return
        if (attempt > 0) {
            delay(30)
        }
        // Any exception from requestFocus is swallowed, so a target that can't take focus yet
        // doesn't end the remaining attempts.
        runCatching {
            restoreRequester.requestFocus()
        }
    }
}
