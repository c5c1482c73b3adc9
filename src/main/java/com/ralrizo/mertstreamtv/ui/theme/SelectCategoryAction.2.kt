/*
 * A click handler, usable wherever a () -> Unit is expected, that makes its category the current
 * selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

class SelectCategoryAction(
    private val cat: Category,
    private val selectedCategory: MutableState<Category?>,
) : () -> Unit {
    override fun invoke() {
        selectedCategory.value = cat
    }
}
