/*
 * Runs the same steps as CategorySelectAction: it increments clickCount, writes the id and name
 * into the selection state (a null name becomes an empty string), and then calls onSelect.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategorySelectWithState(
    private val category: Category,
    private val onSelect: (String, String) -> Unit,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The count rises on every call, and GridKeyHandler uses it as the scroll target when the
        // selection stays the same.
        clickCount.intValue++
        selectedId.value = category.categoryId
        selectedName.value = category.categoryName ?: ""
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}
