/*
 * Copies the category's color into the shared accent only while that category is focused;
 * otherwise the accent keeps its last value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

suspend fun updateAccentColor(category: CategoryItemData, isFocused: MutableState<Boolean>, accentColor: MutableState<Color>) {
    if (isFocused.value) {
        accentColor.value = category.color
    }
}
