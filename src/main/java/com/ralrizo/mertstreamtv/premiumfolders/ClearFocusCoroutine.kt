/*
 * Moves focus off the category list and onto one target, retrying every 30 ms for up to 20
 * requests until the caller sets done.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.delay

/** Clears the list view's focus, then requests focus on [requester] up to 20 times until [done] is true. */
internal suspend fun clearFocusThenRequest(
    controller: CategoryListController, done: State<Boolean>, requester: FocusRequester
) {
    // Does nothing when the controller has no recycler view.
    controller.recyclerView?.clearFocus()
    var a = 0
    while (a < 20 && !done.value) {
        if (a > 0) delay(30)
        runCatching { requester.requestFocus() }
        a++
    }
}
