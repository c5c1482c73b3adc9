/*
 * Select callback that increments clickCount, stores the category's id and name in the shared
 * selection state, and then notifies onSelect, turning a null name into an empty string.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategorySelectAction(
    private val category: Category,
    private val onSelect: (String, String) -> Unit,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<in String>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // This runs even when the category is already selected, so repeated selections keep
        // raising the count.
        clickCount.intValue++
        selectedId.value = category.categoryId
        selectedName.value = category.categoryName ?: ""
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}
