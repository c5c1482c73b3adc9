/*
 * Repairs selectedCategory when it no longer matches anything that can be shown, but only after
 * the view model has raw categories. The special selections are "favorites", "folder_" prefixes
 * and premium folder shortcuts, and "0" and "all" are always kept. A premium shortcut survives
 * only while its folder id is still present in premiumFolders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems

suspend fun categorySelectionTask(
    categories: List<Category>,
    playerViewModel: LivePlayerViewModel,
    selectedCategory: MutableState<String>,
    premiumFolders: MutableState<List<PremiumFolderWithItems>>
) {
    // An empty list gives nothing to fall back on, so the selection is left as it is.
    if (categories.isEmpty()) return

    val current = selectedCategory.value
    val isPremiumShortcut = current.startsWith("premium_folder_shortcut_")

    val isPremiumShortcutInvalid =
        if (isPremiumShortcut) {
            premiumFolders.value.none {
                "premium_folder_shortcut_${it.folder.id}" == current
            }
        } else {
            false
        }

    val hasSpecialShortcut =
        current == "favorites" ||
                current.startsWith("folder_") ||
                isPremiumShortcut

    // A selection is not repaired before raw categories have loaded.
    if (playerViewModel.rawCategories.isNotEmpty()) {
        val shouldRepair =
            isPremiumShortcutInvalid ||
                    current.isEmpty() ||
                    (!hasSpecialShortcut &&
                            current != "0" &&
                            current != "all" &&
                            categories.none { it.categoryId == current })

        if (shouldRepair) {
            // For example, with categories ["0", "12", "15"] and current "99", there is no
            // "favorites", so "12" is chosen. With only ["0"], "0" is chosen.
            selectedCategory.value =
                if (categories.any { it.categoryId == "favorites" }) {
                    "favorites"
                } else {
                    categories.firstOrNull {
                        it.categoryId != "favorites" &&
                                it.categoryId != "0" &&
                                it.categoryId != "all"
                    }?.categoryId
                        ?: categories.firstOrNull()?.categoryId.orEmpty()
                }
        }
    }
}
