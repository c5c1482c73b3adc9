/*
 * Forwards with identical arguments to scrollAndFocusCategoryLater and from there to
 * scrollAndFocusCategory, giving the same scroll and focus behaviour as the other entry points.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * Positional forwarding means both signatures must stay in the same order, since several
 * parameters share types and a swap would still compile.
 */
suspend fun scrollAndFocusCategoryFromQuickMenu(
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
