/*
 * Click action that stores the category's name and then the category itself, setting both states
 * from one click.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.Category

class SelectCategoryNameAction(
    private val category: Category,
    private val nameState: MutableState<String?>,
    private val selectedState: MutableState<Category?>
) : () -> Unit {
    override fun invoke() {
        nameState.value = category.categoryName
        selectedState.value = category
    }
}
