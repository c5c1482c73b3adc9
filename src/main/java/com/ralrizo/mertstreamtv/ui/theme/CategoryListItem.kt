/*
 * Adds one focusable, clickable text row per category to a lazy list, styled by its own remote
 * focus and by whether it matches the shared selected category. Every row reads the same
 * selectedCategory state, so changing it restyles the whole list. Clicks go to the handler built
 * by CategoryClickAction, whose onSelect writes the category into that same state holder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.model.Category

// ─── Kategori listesi item ───────────────────────────────────────────────────

internal fun LazyListScope.CategoryListItem(
    categories: List<Category>,
    selectedCategory: MutableState<Category?>,
) {
    items(categories) { category ->
        val interactionSource = remember { MutableInteractionSource() }
        // Focus is read from the row's own interaction source, which is also handed to clickable
        // below; without that shared source isFocused would never turn true.
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Rows are matched by categoryId, not by object identity, so a selected Category taken
        // from an earlier copy of the list still marks the same row.
        val isSelected = selectedCategory.value?.categoryId == category.categoryId

        // Focus wins over selection. A focused row gets the full theme colour with black text. A
        // selected but unfocused row gets a 15% tint. All other rows stay transparent. Bold marks
        // selection whether or not the row has focus.
        Text(
            text = category.categoryName,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isFocused) getThemeColor()
                    else if (isSelected) getThemeColor().copy(alpha = 0.15f)
                    else Color.Transparent,
                    RectangleShape
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = remember(category) { CategoryClickAction({ _, _ -> selectedCategory.value = category }, category) },
                )
                .padding(10.dp),
            color = if (isFocused) Color.Black else Color.White,
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
        )
    }
}
