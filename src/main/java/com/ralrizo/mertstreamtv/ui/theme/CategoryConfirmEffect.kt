/*
 * Selects a category after focus has rested on it, when dwell selection is enabled in preferences.
 * It stops early unless isActive is true, the category is not "genres_entry" and the preference is
 * on. After 400 ms it either gives onConfirm a CategorySelectWithState or writes the selection and
 * calls onSelect directly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.delay

internal class CategoryConfirmEffect(
    private val category: Category,
    private val context: Context,
    private val useConfirm: Boolean,
    private val onConfirm: (String, () -> Unit) -> Unit,
    private val onSelect: (String, String) -> Unit,
    private val isActive: MutableState<Boolean>,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String>,
    private val selectedName: MutableState<String>
) {
    suspend operator fun invoke() {
        if (!isActive.value) return
        if (category.categoryId == "genres_entry") return
        val dwell = PrefsHelper.isCategoryDwellSelectEnabled(context)
        if (!dwell) return
        // A cancellation during this wait ends the block before any selection is made.
        delay(400)
        if (useConfirm) {
            onConfirm(category.categoryId, CategorySelectWithState(category, onSelect, clickCount, selectedId, selectedName))
        } else {
            // Like the unconfirmed path in CategoryToggleAction, this path does not touch
            // clickCount.
            selectedId.value = category.categoryId
            selectedName.value = category.categoryName ?: ""
            onSelect(category.categoryId, category.categoryName ?: "")
        }
    }
}
