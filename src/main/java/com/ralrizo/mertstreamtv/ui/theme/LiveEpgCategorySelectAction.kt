/*
 * Click action for one category: with selectInPlace it selects the category locally and shows its
 * streams, otherwise it passes the id to onCategoryClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category

/** Kategori seçim aksiyonu */
internal class LiveEpgCategorySelectAction(
    private val selectInPlace: Boolean,
    private val category: Category,
    private val onCategoryClick: (String) -> Unit,
    private val selectedCategoryId: androidx.compose.runtime.MutableState<String?>,
    private val showStreams: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selectInPlace) { selectedCategoryId.value = category.categoryId; showStreams.value = true }
        else onCategoryClick(category.categoryId)
    }
}
