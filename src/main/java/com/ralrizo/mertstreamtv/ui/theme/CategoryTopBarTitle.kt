/*
 * Fills the top bar title slot by calling txtLiveTV inside the composition of whoever invokes it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category

internal class CategoryTopBarTitle(
    private val selectedCategory: MutableState<Category?>
) {

    @Composable
    operator fun invoke() {
        txtLiveTV()
    }
}
