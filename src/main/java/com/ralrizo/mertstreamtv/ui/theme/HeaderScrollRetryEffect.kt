/*
 * Waits for an account header's categories to appear in the category list and focuses the first
 * one, trying up to six times over about 282 ms (32 + 5 × 50).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import kotlinx.coroutines.delay

private suspend fun HeaderScrollRetryEffect(
    viewModel: LivePlayerViewModel,
    categoryController: CategoryListController,
    targetCategory: Category
) {
    // İlk retry 32ms sonra, sonrakiler 50ms aralıkla
    repeat(6) { attempt ->
        delay(if (attempt == 0) 32L else 50L)
        // Rebuilt on each attempt from accountGroups so that a group expanded in the meantime is
        // seen; collapsed groups add only their header row. Headers and ids are keyed by accountKey,
        // as in the side menu's list.
        val freshList = accountGroupRows(viewModel)
        val headerIdx = freshList.indexOfFirst { it.categoryId == targetCategory.categoryId }
        Log.d("FocusBridge", "RIGHT-header attempt=$attempt: headerIdx=$headerIdx freshListSize=${freshList.size}")
        if (headerIdx != -1) {
            val nextIdx = headerIdx + 1
            // A header followed by another header, or by the end of the list, means the group's
            // categories are not there yet, so the loop waits and tries again.
            if (nextIdx < freshList.size && !freshList[nextIdx].categoryId.startsWith("__acct_header__::")) {
                categoryController.focusCategoryPosition(nextIdx, logTag = "RIGHT-header")
                return
            }
        }
    }
}
