/*
 * Scrolls the category list so the selected category is centered, doing nothing when no category
 * is selected, the id is not in the list, or no RecyclerView is attached.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.model.Category

/**
 * Side-effect body of the "scroll category list to the selected category" LaunchedEffect.
 */
fun liveEpgScrollToCategoryEffect(
    controller: CategoryListController,
    categories: List<Category>,
    selectedCategoryState: State<String>
) {
    if (selectedCategoryState.value.isEmpty()) return
    // Skipped when the controller already holds this id as pending.
    if (controller.pendingCategoryId == selectedCategoryState.value) return
    val index = categories.indexOfFirst { it.categoryId == selectedCategoryState.value }
    if (index == -1) return
    val rv = controller.recyclerView ?: return
    if (index < 0) return
    CategoryListController.scrollToPositionCentered(rv, index)
}
