/*
 * Click callback that passes the category's id and name to onSelect, with an empty string for a
 * null name.
 *
 * The row form handles a click on one category row. The special genres entry only sets a
 * visibility flag. Any other category first resets the press counter if it differs from the
 * current selection, then either goes to onConfirm or is selected at once.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategoryClickAction(
    private val onSelect: (String, String) -> Unit,
    private val category: Category
) : () -> Unit {
    // The row form's click (below); null in the form above.
    private var rowForm: (() -> Unit)? = null

    constructor(
        category: Category,
        useConfirm: Boolean,
        onConfirm: (String, CategoryConfirmAction) -> Unit,
        onSelect: (String, String) -> Unit,
        genresEntryVisible: MutableState<Boolean>,
        selectedId: MutableState<String?>,
        pressCount: MutableIntState,
        clickCount: MutableIntState,
        selectedName: MutableState<String>
    ) : this(onSelect, category) {
        rowForm = {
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

    override fun invoke() {
        rowForm?.let { return it() }
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}
