/*
 * Handles a click on one category row. The special genres entry only sets a visibility flag. Any
 * other category first resets the press counter if it differs from the current selection, then
 * either goes to onConfirm or is selected at once.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

class CategoryClickAction(
    private val category: Category,
    private val useConfirm: Boolean,
    private val onConfirm: (String, CategoryConfirmAction) -> Unit,
    private val onSelect: (String, String) -> Unit,
    private val genresEntryVisible: MutableState<Boolean>,
    private val selectedId: MutableState<String?>,
    private val pressCount: MutableIntState,
    private val clickCount: MutableIntState,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (category.categoryId == "genres_entry") {
            genresEntryVisible.value = true
        } else {
            // Clicking the category that is already selected keeps the press count running.
            if (category.categoryId != selectedId.value) {
                pressCount.intValue = 0
            }
            // With confirmation, the selection states are not written here; the
            // CategoryConfirmAction receives onSelect, clickCount and both selection states
            // instead.
            if (useConfirm) {
                onConfirm(category.categoryId, CategoryConfirmAction(category, onSelect, clickCount, selectedId, selectedName))
            } else {
                selectedId.value = category.categoryId
                // A null name becomes the empty string, both in the state and in the onSelect
                // argument.
                selectedName.value = category.categoryName ?: ""
                onSelect(category.categoryId, category.categoryName ?: "")
            }
        }
    }
}
