/*
 * Click action that puts its category into the shared selected-category state, replacing any
 * earlier selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.Category

class SelectCategoryAction(
    private val category: Category,
    private val selectedState: MutableState<Category?>
) : () -> Unit {
    override fun invoke() {
        selectedState.value = category
    }
}
