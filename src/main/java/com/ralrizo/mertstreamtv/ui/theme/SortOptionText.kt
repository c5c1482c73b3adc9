/*
 * Draws a sort option's text with a colour that depends on its state. Focus takes priority and
 * gives black, the option matching currentValue gets the theme colour, and every other option is
 * white.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Text of a sort menu option.
 *
 * @param text Display text.
 * @param currentValue Current category/sort state value.
 * @param optionValue Option value represented by this item.
 * @param selectedFlag Whether option is focused/selected.
 */
@Composable
private fun SortOptionText(text: String, currentValue: String, optionValue: String, selectedFlag: State<Boolean>) {
    Text(
        text = text,
        color = when {
            // Focus is checked first, so a focused option that is also current shows black rather
            // than the theme colour. It is bold in either case.
            selectedFlag.value -> Color.Black
            currentValue == optionValue -> getThemeColor()
            else -> Color.White
        },
        fontWeight = if (selectedFlag.value || currentValue == optionValue) FontWeight.Bold else FontWeight.Medium,
    )
}
