/*
 * Passes every argument unchanged, including a possibly null categoryId, to scrollAndFocusCategory
 * and returns its result, adding no delay of its own.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * As an expression body, its return type is inferred from scrollAndFocusCategory.
 */
suspend fun scrollAndFocusCategoryLater(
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
) = scrollAndFocusCategory(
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
