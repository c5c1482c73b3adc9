/*
 * Shows a category's name at 16 sp: green with a localized suffix appended when selected, plain
 * white otherwise, as a composable lambda usable as a label slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category

class CategoryLabel(private val category: Category, private val isSelected: Boolean) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val selectedText = if (isSelected) AppStrings.composeString(R.string.category_selected_suffix) else ""
        Text(
            text = "${category.categoryName}$selectedText",
            color = if (isSelected) Color.Green else Color.White,
            fontSize = 16.sp
        )
    }
}
