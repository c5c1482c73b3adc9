/*
 * Delegates with identical arguments to scrollAndFocusCategoryLater, which forwards to
 * scrollAndFocusCategory, so this entry point behaves exactly like the others.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * Arguments pass positionally, so reordering either signature would silently swap same-typed
 * parameters such as the Boolean flags or the two ArrayLists.
 */
suspend fun scrollAndFocusCategoryFromMenu(
    hesaplaCat: CategoryListController,
    isAccountMode: Boolean,
    accountList: List<Category>,
    isFavoritesMode: Boolean,
    viewModel: LivePlayerViewModel,
    category: Category,
    categories: ArrayList<Category>,
    isSearchMode: Boolean,
    searchFavorites: ArrayList<Category>,
    categoryId: String?,
) = scrollAndFocusCategoryLater(
    hesaplaCat,
    isAccountMode,
    accountList,
    isFavoritesMode,
    viewModel,
    category,
    categories,
    isSearchMode,
    searchFavorites,
    categoryId,
)
