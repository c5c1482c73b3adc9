/*
 * Runs as a suspend effect body that consumes a one-shot scroll trigger: when the trigger is set
 * and nothing is busy, it clears the trigger and, if channels are loaded, launches
 * scrollAndFocusCategory on the stored scope rather than the scope passed in.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddChannelsCategoryScrollEffect(
    private val scope: CoroutineScope,
    private val trigger: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val channels: MutableState<List<*>>,
    private val controller: CategoryListController,
    private val expanded: MutableState<Boolean>,
    private val requester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While busy, the trigger is left set, so a later run can still act on it.
        if (!trigger.value || busy.value) {
            return
        }
        trigger.value = false
        if (channels.value.isNotEmpty()) {
            this.scope.launch {
                activateCategory(controller, expanded, requester)
            }
        }
    }
}
