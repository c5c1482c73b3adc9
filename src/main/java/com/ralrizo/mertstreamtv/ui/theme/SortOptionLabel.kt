/*
 * Draws a sort option labelled with the "sort by" prefix. It uses the same colour and weight rules
 * as SortOptionText: black when focused, the theme colour when the option matches currentValue,
 * and white otherwise, bold in the first two cases.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Sort menu item label, prefixed with the "sort by" text.
 *
 * @param labelResId String resource for the sort label.
 * @param currentValue Current category/sort state value.
 * @param optionValue Option value represented by this item.
 * @param selectedFlag Whether option is focused/selected.
 */
@Composable
private fun SortOptionLabel(labelResId: Int, currentValue: String, optionValue: String, selectedFlag: State<Boolean>) {
    val sortByLabel = AppStrings.composeString(R.string.sort_by)
    val itemLabel = AppStrings.composeString(labelResId)
    // Both parts are resolved strings joined by a colon and a space; for example, "Sort by" and
    // "Name" give "Sort by: Name".
    val fullLabel = "$sortByLabel: $itemLabel"
    Text(
        text = fullLabel,
        color = when {
            // Focus wins over the current-value match, so the focused current option is drawn
            // black and not in the theme colour.
            selectedFlag.value -> Color.Black
            currentValue == optionValue -> getThemeColor()
            else -> Color.White
        },
        fontWeight = if (selectedFlag.value || currentValue == optionValue) FontWeight.Bold else FontWeight.Medium,
    )
}
