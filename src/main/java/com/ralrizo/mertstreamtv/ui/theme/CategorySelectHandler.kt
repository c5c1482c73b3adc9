/*
 * Selects a side-menu category. Ids with the account header prefix call expandAccountGroup rather
 * than a toggle, then scroll to the group's first category in a coroutine. Other ids go to the
 * selection callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategorySelectHandler(
    val vm: LivePlayerViewModel,
    val scope: CoroutineScope,
    val categoryIsSelected: (String) -> Boolean,
    val spinnerSetup: CategoryListController,
    val onCategorySelected: (String) -> Unit,
    val loadingSetter: (Boolean) -> Unit,
    val errorSetter: (Boolean) -> Unit,
    val showAccounts: Boolean,
    val accountsList: List<Category>,
    val isFavorite: Boolean,
    val selectCategory: Category,
    val favoriteCategories: ArrayList<Category>,
    val isHeaderVisible: Boolean,
    val headerCategories: ArrayList<Category>
) : Function2<Category, Boolean, Unit> {
    override fun invoke(category: Category, byClick: Boolean) {
        if (category.categoryId.startsWith("__acct_header__::")) {
            val key = category.categoryId.removePrefix("__acct_header__::")
            vm.expandAccountGroup(key)
            scope.launch {
                scrollToFirstSelectableCategory(spinnerSetup, showAccounts, accountsList, isFavorite, vm, selectCategory, favoriteCategories, isHeaderVisible, headerCategories, category)
            }
        } else {
            val prev = categoryIsSelected(category.categoryId)
            // An already selected category loses list focus before the callback runs.
            if (prev) spinnerSetup.recyclerView?.clearFocus()
            onCategorySelected(category.categoryId)
            // Unlike the click handler, this sets loading and clears the error even when the
            // category was already selected, and it leaves the category-loading flag untouched.
            loadingSetter(true); errorSetter(false)
        }
    }
}
