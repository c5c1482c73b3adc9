/*
 * The tasks that CategoryFocusHandler launches when focus leaves a category row: an account header
 * that was expanded is scrolled back into view and focused once its rows are laid out again, and an
 * ordinary row left towards the channels is kept in view as the category list's selected row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After 80 ms, as CategoryOpenTask waits, the expanded header [categoryRef] is scrolled to and focused. */
fun CategoryExpandTask(
    viewModel: LivePlayerViewModel,
    categoryListController: CategoryListController,
    categoryRef: Category
): suspend CoroutineScope.() -> Unit = {
    delay(80)
    // The rows as the account mode lays them out: a collapsed group shows only its header.
    val rows = buildList {
        viewModel.accountGroups.value.forEach { group ->
            add(Category("__acct_header__::${group.accountKey}", ""))
            if (group.isExpanded) {
                group.categories.forEach { cat ->
                    add(Category(LivePlayerViewModel.scopedCategoryId(group.accountKey, cat.categoryId), cat.categoryName))
                }
            }
        }
    }
    val index = rows.indexOfFirst { it.categoryId == categoryRef.categoryId }
    if (index != -1) {
        CategoryListController.requestScroll(categoryListController, index)
    }
}

/** Keeps the category row at [index] in view and remembers it as the row that LEFT returns to. */
@Suppress("UNUSED_PARAMETER")
fun CategoryIndexTask(
    channelListController: ChannelListController,
    categoryListController: CategoryListController,
    index: Int
): suspend CoroutineScope.() -> Unit = {
    categoryListController.selectedIndex = index
    categoryListController.scrollTo(index)
}
