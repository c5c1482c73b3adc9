/*
 * Handles a directional move out of a category row, with the direction given by movingLeft.
 * Account header rows expand their group and launch CategoryExpandTask whatever the direction. For
 * an ordinary row moving right, it focuses the channel list at the position remembered in
 * positionMap. The view is focused directly when it is laid out; otherwise the index goes to
 * channelListController.scrollWhenReady. After that it launches CategoryIndexTask with the
 * category's index. Moving left from an ordinary row does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DefaultValueProvider

class CategoryFocusHandler(
    val viewModel: LivePlayerViewModel,
    val scope: CoroutineScope,
    val positionMap: SnapshotStateMap<String, Int>,
    val channelList: List<LiveStream>,
    val channelListController: ChannelListController,
    val categoryList: List<Category>,
    val categoryListController: CategoryListController
) : (Category, Boolean) -> Unit {
    override fun invoke(cat: Category, movingLeft: Boolean) {
        val id = cat.categoryId
        // Account header rows carry the account id after the prefix.
        if (id.startsWith("__acct_header__::")) {
            val accountId = id.removePrefix("__acct_header__::")
            viewModel.expandAccountGroup(accountId)
            scope.launch(
                block = CategoryExpandTask(
                    viewModel = viewModel,
                    categoryListController = categoryListController,
                    categoryRef = cat
                )
            )
        } else if (!movingLeft) {
            // Restore the remembered channel position when it is still valid.
            val savedPosition = positionMap[id]
            // Example with 5 channels: a saved 3 stays 3, while a saved 7 or a missing entry falls
            // back to 0. An empty channelList also yields 0.
            val targetPosition = if (savedPosition != null && savedPosition in channelList.indices) savedPosition else 0
            Log.d(
                "FocusBridge",
                "RIGHT: category=" + cat.categoryId + " targetPos=" + targetPosition + " channelListSize=" + channelList.size
            )
            val rv = channelListController.recyclerView
            val lm = rv?.layoutManager as? LinearLayoutManager
            // No lookup is made while the RecyclerView is computing layout. findViewByPosition
            // returns null for a position with no attached view, and both cases send control to
            // the deferred branch.
            val targetView = if (rv != null && !rv.isComputingLayout && lm != null) {
                lm.findViewByPosition(targetPosition)
            } else null
            if (targetView != null) {
                Log.d("FocusBridge", "RIGHT-direct: immediate focus @$targetPosition")
                targetView.requestFocus()
            } else {
                Log.d(
                    "FocusBridge",
                    "RIGHT-direct: deferred (scroll+retry) focus @" + targetPosition + ", rv=" + (rv != null) + ", computingLayout=" + rv?.isComputingLayout
                )
                // The index is handed to the controller to scroll there when ready, together with
                // a retries value.
                channelListController.scrollWhenReady(
                    index = targetPosition,
                    retries = DefaultValueProvider(2)
                )
            }
            // This is the index in the full categoryList, not a channel position. A category
            // missing from that list launches no task.
            val idx = categoryList.indexOfFirst { it.categoryId == cat.categoryId }
            if (idx != -1) {
                scope.launch(
                    block = CategoryIndexTask(
                        channelListController = channelListController,
                        categoryListController = categoryListController,
                        index = idx
                    )
                )
            }
        }
    }
}
