/*
 * Moves focus to the category item at index after clearing focus from the category list's view,
 * returning at once if that item's focus state is already true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class FocusRetrySuspend(
    private val categoryListController: CategoryListController,
    private val categoryFocusStates: List<MutableState<Boolean>>,
    private val index: Int,
    private val categoryFocusRequesters: List<FocusRequester>
) : suspend () -> Unit {

    override suspend fun invoke() {
        categoryListController.recyclerView?.clearFocus()
        if (categoryFocusStates.getOrNull(index)?.value == true) {
            return
        }

        // Request focus up to 10 times until the item reports that it is focused
        var attempts = 0
        while (true) {
            try {
                // A missing index or a failed request still counts as one attempt.
                categoryFocusRequesters.getOrNull(index)?.requestFocus()
            } catch (e: Throwable) {
            }
            attempts += 1
            if (attempts >= 10 || categoryFocusStates.getOrNull(index)?.value == true) {
                return
            }
            // At most nine waits happen, so the loop gives up after about 360 ms without focus.
            delay(40)
        }
    }
}
