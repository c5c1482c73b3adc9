/*
 * Waits 150 ms, then sets the focused flag before passing the category id to onSelect.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.delay

internal suspend fun selectCategoryAfterDelay(
    onSelect: (String) -> Unit,
    category: Category,
    focusedState: MutableState<Boolean>
) {
    delay(150)
    focusedState.value = true
    onSelect(category.categoryId)
}
