/*
 * Handles a click on a side-menu category. Ids with the account header prefix toggle that
 * account's group in the view model and then scroll back to the header in a coroutine. Any other
 * id goes to the selection callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryClickHandler3(
    val viewModel: LivePlayerViewModel,
    val scope: CoroutineScope,
    val categoryIsSelected: (String) -> Boolean,
    val spinnerSetup: CategoryListController,
    val onCategorySelected: (String) -> Unit,
    val loadingSetter: (Boolean) -> Unit,
    val errorSetter: (Boolean) -> Unit,
    val categoryLoadingSetter: (Boolean) -> Unit,
    val showAccounts: Boolean,
    val accountsList: List<Category>,
    val isFavorite: Boolean,
    val selectCategory: Category,
    val favoriteCategories: ArrayList<Category>,
    val isHeaderVisible: Boolean,
    val headerCategories: ArrayList<Category>
) : Function1<Category, Unit> {
    override fun invoke(category: Category) {
        if (category.categoryId.startsWith("__acct_header__::")) {
            val key = category.categoryId.removePrefix("__acct_header__::")
            viewModel.toggleAccountGroup(key)
            scope.launch {
                scrollToCategoryAfterDelay(spinnerSetup, showAccounts, accountsList, isFavorite, viewModel, selectCategory, favoriteCategories, isHeaderVisible, headerCategories, category)
            }
        } else {
            // Selection state is read before the callback, so the reset below can tell a new
            // choice from a repeat.
            val prev = categoryIsSelected(category.categoryId)
            if (prev) spinnerSetup.recyclerView?.clearFocus()
            onCategorySelected(category.categoryId)
            // Loading, error and category-loading flags are reset only for a newly chosen
            // category. Clicking the one already selected just drops list focus and calls the
            // callback.
            if (!prev) { loadingSetter(true); errorSetter(false); categoryLoadingSetter(false) }
        }
    }
}
