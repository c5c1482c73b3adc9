/*
 * Suspend effect that moves focus off the category list and onto the requester at startIndex,
 * polling the matching flag to learn when focus has landed.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RequestFocusWithRetry(
    private val controller: CategoryListController,
    private val flags: List<MutableState<Boolean>>,
    private val startIndex: Int,
    private val requesters: List<FocusRequester>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.recyclerView?.clearFocus()
        // Request focus up to 10 times, 40 ms apart, until the target reports it is focused
        var attempts = 0
        // Returns before any request when the target already reports focus. Otherwise at most nine
        // 40 ms waits occur, about 360 ms in all, because the loop returns right after the tenth
        // attempt.
        if (flags.getOrNull(startIndex)?.value == true) return
        while (attempts < 10) {
            runCatching { requesters.getOrNull(startIndex)?.requestFocus() }
            attempts++
            if (attempts >= 10 || flags.getOrNull(startIndex)?.value == true) return
            delay(40)
        }
    }
}
