/*
 * Keeps the chosen category valid against the current list, then scrolls the visible category list
 * to it. A premium folder shortcut is kept while its folder still exists, and any other id is kept
 * if it is present in categories. Otherwise the choice falls back to the recent item's category,
 * then the saved last category, then the first real category in the list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems

internal fun resolveSelectedCategory(
    context: Context,
    viewModel: LivePlayerViewModel,
    selectedCategory: MutableState<String>,
    premiumFolders: MutableState<List<PremiumFolderWithItems>>,
    recentItem: RecentItem?,
    categories: List<Category>,
    visibleCategories: List<Category>,
    categoryListController: CategoryListController
) {
    // Without categories nothing is chosen or scrolled, so an existing selection is never replaced
    // by an empty fallback.
    if (categories.isEmpty()) return
    val currentSelection = selectedCategory.value

    // A premium folder shortcut is only kept while its folder still exists
    val isPremiumShortcut = currentSelection.startsWith("premium_folder_shortcut_")
    val premiumFolderMissing = isPremiumShortcut && premiumFolders.value.none {
        "premium_folder_shortcut_${it.folder.id}" == selectedCategory.value
    }

    // The selection is only corrected when the view model holds raw categories; otherwise only the
    // scroll step below runs.
    if (viewModel.rawCategories.isNotEmpty()) {
        val shouldKeepCurrentSelection = !premiumFolderMissing && (isPremiumShortcut ||
            (selectedCategory.value.isNotEmpty() &&
                categories.any { it.categoryId == selectedCategory.value }))

        if (!shouldKeepCurrentSelection) {
            // The recent item's category is used only if it appears in the current list; otherwise
            // the saved last id is tried, whether or not it is present.
            val lastCatForType = recentItem?.categoryId
            val candidate = if (!lastCatForType.isNullOrEmpty() &&
                    categories.any { it.categoryId == lastCatForType }) {
                lastCatForType
            } else {
                PrefsHelper.getLastCategoryId(context)
            }
            // The candidate must be non-empty, not "favorites" and present in the list. Otherwise
            // the first id other than favorites, all and 0 is used, then any id other than
            // favorites, then the first category, then empty. For example, ids [favorites, all,
            // 12] give 12.
            val fallback = if (candidate.isNotEmpty() &&
                    candidate != "favorites" &&
                    categories.any { it.categoryId == candidate }) {
                candidate
            } else {
                (categories
                    .firstOrNull {
                        it.categoryId != "favorites" &&
                            it.categoryId != "all" &&
                            it.categoryId != "0"
                    }
                    ?: categories.firstOrNull { it.categoryId != "favorites" })
                    ?.categoryId
                    ?: categories.firstOrNull()?.categoryId
                    ?: ""
            }
            selectedCategory.value = fallback
        }
    }

    // Scroll the category list to the selected item
    val selectedIndex = visibleCategories.indexOfFirst { it.categoryId == selectedCategory.value }
    if (selectedIndex != -1) {
        categoryListController.recyclerView?.let { rv ->
            CategoryListController.scrollToPositionCentered(rv, selectedIndex)
        }
    }
}
