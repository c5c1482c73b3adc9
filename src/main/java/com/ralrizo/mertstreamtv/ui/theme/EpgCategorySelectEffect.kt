/*
 * Settles which category is selected once categories exist, then passes that category's index to
 * the list state's scrollToItem. A current selection that is still in the list is kept. Otherwise it tries
 * the recent item's category, then the saved last category id, then a fallback taken from the list
 * itself.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.RecentItem

suspend fun runEpgCategorySelectEffect(
    categories: List<Category>,
    recentItem: RecentItem?,
    context: Context,
    listState: LazyListState,
    selectedCategory: MutableState<String>
) {
    if (categories.isEmpty()) return
    
    if (selectedCategory.value.isEmpty() || !categories.any { it.categoryId == selectedCategory.value }) {
        val rawRecentCategoryId = recentItem?.categoryId ?: ""
        var idToSelect = ""
        
        if (rawRecentCategoryId.isNotEmpty() && categories.any { it.categoryId == rawRecentCategoryId }) {
            idToSelect = rawRecentCategoryId
        } else {
            idToSelect = PrefsHelper.getLastCategoryId(context)
        }
        
        // The fallback first skips "favorites", "all" and "0", then only skips "favorites", then
        // takes the first entry. For example, [favorites, all, 12] yields "12", and [favorites]
        // alone still yields "favorites".
        if (idToSelect.isEmpty() || idToSelect == "favorites" || !categories.any { it.categoryId == idToSelect }) {
            val validCategory = categories.firstOrNull { it.categoryId != "favorites" && it.categoryId != "all" && it.categoryId != "0" } ?: categories.firstOrNull { it.categoryId != "favorites" }
            idToSelect = validCategory?.categoryId ?: categories.firstOrNull()?.categoryId ?: ""
        }
        
        selectedCategory.value = idToSelect
    }
    val idx = categories.indexOfFirst { it.categoryId == selectedCategory.value }
    if (idx != -1) listState.scrollToItem(idx)
}
