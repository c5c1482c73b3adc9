/*
 * After an 80 ms delay, rebuilds the drawer categories with the same flags and premium folders and
 * requests a scroll to the given category's index; if the id is absent, no scroll is requested.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import kotlinx.coroutines.delay

internal suspend fun scrollToCategoryAfterDelay(
    categoryController: CategoryListController,
    viewModel: LivePlayerViewModel,
    showHidden: Boolean,
    isPremium: Boolean,
    premiumFolders: State<List<PremiumFolderWithItems>>,
    category: Category
) {
    delay(80)
    val allCategories =
        buildDrawerCategories(viewModel, showHidden, isPremium, premiumFolders)
    val index = allCategories.indexOfFirst { it.categoryId == category.categoryId }
    if (index != -1) {
        CategoryListController.requestScroll(categoryController, index)
    }
}
