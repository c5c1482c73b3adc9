/*
 * Click callback that passes the category's id and name to onSelect, with an empty string for a
 * null name.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category

internal class CategoryClickAction(
    private val onSelect: (String, String) -> Unit,
    private val category: Category
) : () -> Unit {
    override fun invoke() {
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}
