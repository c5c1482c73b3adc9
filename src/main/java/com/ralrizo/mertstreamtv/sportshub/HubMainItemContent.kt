/*
 * Draws one category as a circular, clickable chip. Clicking stores the category's first element
 * in selectedState. The chip's colours follow both the focus that HubCard reports and whether this
 * category is the current selection.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings

@Composable
fun LazyItemScope.HubMainItemContent(
    category: Pair<String, Int>,
    selectedState: MutableState<String>,
) {
    // Selection is a plain string match on the pair's first element, so only chips sharing that
    // value can appear selected together.
    val isSelected = selectedState.value == category.first

    ClickableCard(
        shape = CircleShape,
        onClick = { selectedState.value = category.first },
    ) { isFocused ->
        val color = if (!isFocused && !isSelected) Color.White else Color.Black
        val weight = FontWeight.SemiBold
        // Focused chips are white, the selected one is light blue
        val background = if (isFocused) {
            Color.White
        } else if (isSelected) {
            Color(0xFFBFD4FF)
        } else {
            Color.White.copy(alpha = 0.12f)
        }
        Text(
            AppStrings.get(category.second),
            modifier = Modifier
                .background(background)
                .padding(horizontal = 18.dp, vertical = 9.dp),
            color = color,
            fontSize = 14.sp,
            fontWeight = weight
        )
    }
}
