/*
 * What the quick menu does when a row is opened with Right: the row's category becomes the active
 * one and shows the channels the menu holds for it, and the category list scrolls its row into
 * view without taking focus from the menu. A locked category is not opened.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

@Suppress("UNUSED_PARAMETER")
internal suspend fun switchQuickMenuCategory(
    categoryKey: String,
    controller: CategoryListController,
    isFavoriteList: Boolean,
    channels: List<LiveStream>,
    isPremiumMode: Boolean,
    viewModel: LivePlayerViewModel,
    category: Category,
    categoryIds: ArrayList<String?>,
    isLocked: Boolean,
    streamIds: ArrayList<Int>
) {
    if (isLocked) return
    viewModel.activeCategoryId = categoryKey
    viewModel.setCategoryStreams(categoryKey, channels)
    val index = categoryIds.indexOf(category.categoryId)
    if (index >= 0) controller.scrollTo(index)
}
