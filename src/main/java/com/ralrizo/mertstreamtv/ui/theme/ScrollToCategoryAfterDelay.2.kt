/*
 * After an 80 ms pause, rebuilds the category list with buildCategoryList from the given modes and
 * lists, and asks CategoryListController to scroll to where the target category sits.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

suspend fun scrollToCategoryAfterDelay(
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
    delay(80)

    val cat1 = buildCategoryList(
        isAccountMode,
        accountList,
        isFavoritesMode,
        viewModel,
        category,
        categories,
        isSearchMode,
        searchFavorites
    )
    // Matching is by categoryId, and the first match wins; if the target is absent, indexOfFirst
    // gives -1 and no scroll is requested.
    val idx1 = cat1.indexOfFirst { it.categoryId == targetCategory.categoryId }
    if (idx1 != -1) {
        CategoryListController.requestScroll(hesaplaCat, idx1)
    }
}
