/*
 * Click action that toggles one selected id: a selected item clears the state to null, otherwise
 * the state takes this category's id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.Category

class ToggleSelectedIdAction(
    private val isSelected: Boolean,
    private val category: Category,
    private val selectedIdState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        selectedIdState.value = if (isSelected) null else category.categoryId
    }
}
