/*
 * Key-triggered select callback that increments clickCount, writes the category's id and name into
 * the selection state with a null name as an empty string, and then calls onSelect.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategorySelectFromKey(
    private val category: Category,
    private val onSelect: (String, String) -> Unit,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The count is incremented before the state is written, so onSelect always sees the
        // updated values.
        clickCount.intValue++
        selectedId.value = category.categoryId
        selectedName.value = category.categoryName ?: ""
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}
