/*
 * Applies a category choice either through a confirmation step or at once. When showConfirm is
 * set, onConfirm receives the category id and a CategorySelectAction to run on approval. Otherwise
 * the selection state is written and onSelect is called immediately.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategoryToggleAction(
    private val showConfirm: Boolean,
    private val onConfirm: (String, () -> Unit) -> Unit,
    private val category: Category,
    private val onSelect: (String, String) -> Unit,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (showConfirm) {
            onConfirm(category.categoryId, CategorySelectAction(category, onSelect, clickCount, selectedId, selectedName))
        } else {
            // The direct path leaves clickCount unchanged, and only the confirmed path increments
            // it.
            selectedId.value = category.categoryId
            selectedName.value = category.categoryName ?: ""
            onSelect(category.categoryId, category.categoryName ?: "")
        }
    }
}
