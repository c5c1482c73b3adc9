/*
 * Clears focus from the category list's view, then keeps requesting focus on the restore target.
 * It stops early only when the shared cancellation flag is set.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

/**
 * Activates a category the user chose in a category list: it becomes the pinned one and the
 * activated one (whose channels show; a category not yet activated is also marked as pending load),
 * the D-pad focus indicator is forced on, and focus goes back to the category list through the
 * three-argument activateCategory, which stops once suppressNextFocusEnter is set.
 */
internal fun activateCategory(
    scope: CoroutineScope,
    activatedCategoryId: MutableState<String?>,
    pinnedCategoryId: MutableState<String?>,
    pendingLoadCategoryId: MutableState<String?>,
    controller: CategoryListController,
    suppressNextFocusEnter: MutableState<Boolean>,
    categoryListFocusRequester: FocusRequester,
    forceDpadFocusIndicator: MutableState<Boolean>,
    category: Category
) {
    val id = category.categoryId
    pinnedCategoryId.value = id
    if (activatedCategoryId.value != id) {
        activatedCategoryId.value = id
        pendingLoadCategoryId.value = id
    }
    forceDpadFocusIndicator.value = true
    scope.launch { activateCategory(controller, suppressNextFocusEnter, categoryListFocusRequester) }
}
