/*
 * Scrolls the category list to the row just after a target category, retrying because that row may
 * not be present yet. Each attempt rebuilds the list from the same arguments, so changes to their
 * contents between attempts are picked up.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

suspend fun scrollToFirstSelectableCategory(
    hesaplaCat: CategoryListController,
    isAccountMode: Boolean,
    accountList: List<Category>,
    isFavoritesMode: Boolean,
    viewModel: LivePlayerViewModel,
    category: Category,
    categories: ArrayList<Category>,
    isSearchMode: Boolean,
    searchFavorites: ArrayList<Category>,
    targetCategory: Category,
) {
    // The longest wait is 32 + 5 × 50 = 282 ms; if no attempt qualifies, the function returns
    // without scrolling.
    repeat(6) { attempt ->
        delay(if (attempt == 0) 32 else 50)

        val categories1 = buildCategoryList(
            isAccountMode,
            accountList,
            isFavoritesMode,
            viewModel,
            category,
            categories,
            isSearchMode,
            searchFavorites
        )

        val idx1 = categories1.indexOfFirst { it.categoryId == targetCategory.categoryId }
        if (idx1 != -1) {
            // Example: a target at index 3 in a 10-row list scrolls to index 4, while a target in
            // the last row never qualifies.
            val firstSelectableIndex = idx1 + 1
            // Account header rows are not scroll targets
            if (firstSelectableIndex < categories1.size && !categories1[firstSelectableIndex].categoryId.startsWith("__acct_header__::")) {
                CategoryListController.requestScroll(hesaplaCat, firstSelectableIndex)
                return
            }
        }
    }
}
