/*
 * Renders the body of a sort dropdown: four sort choices, a toggle entry, and, when size data is
 * supplied, three layout-size choices. All state comes in through the constructor, and picks go
 * back out through the callbacks. Sort and size picks call their callback and then set the shared
 * expanded flag to false, which closes the menu. The toggle leaves the menu open. Each entry
 * tracks its own focus to paint a highlight background.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * The caller owns expanded, and this class only ever writes false to it.
 */
internal class SortMenuButtonDropdownContent(
    private val onToggle: (Boolean) -> Unit,
    private val isChecked: Boolean,
    private val selectedSize: String?,
    private val onSizeSelected: ((String) -> Unit)?,
    private val onSortSelected: (String) -> Unit,
    private val selectedSort: String,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        
        // onSortSelected receives these fixed keys rather than the localized labels, so callers
        // can match on them in any language.
        val sortOptions = listOf(
            "default" to AppStrings.composeString(R.string.sort_default),
            "date_added" to AppStrings.composeString(R.string.sort_date_added),
            "rating" to AppStrings.composeString(R.string.sort_rating),
            "az" to AppStrings.composeString(R.string.sort_title_az)
        )
        
        sortOptions.forEach { (key, label) ->
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            
            DropdownMenuItem(
                text = { SortMenuItemLabel(label, selectedSort, key, isFocused) },
                onClick = {
                    onSortSelected(key)
                    expanded.value = false
                },
                modifier = Modifier.background(if (isFocused) getThemeColor() else Color.Transparent, shape = RectangleShape),
                interactionSource = interactionSource
            )
        }

        HorizontalDivider(color = Color.White.copy(alpha = 0.1f))

        
        val toggleInteractionSource = remember { MutableInteractionSource() }
        // This isFocused is a separate variable for the toggle item only, distinct from the
        // per-item ones inside the loops.
        val isFocused by toggleInteractionSource.collectIsFocusedAsState()
        
        DropdownMenuItem(
            text = { SortMenuToggleLabel(isChecked, onToggle, isFocused) },
            onClick = {
                onToggle(!isChecked)
            },
            modifier = Modifier.background(if (isFocused) getThemeColor() else Color.Transparent, shape = RectangleShape),
            interactionSource = toggleInteractionSource
        )
        
        // Size options are only shown when both a current size and a size callback are provided
        if (selectedSize != null && onSizeSelected != null) {
            HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
            
            // The labels are passed on as resource ids; onSizeSelected receives only the key.
            listOf(
                "small" to R.string.layout_size_small,
                "medium" to R.string.layout_size_medium,
                "large" to R.string.layout_size_large
            ).forEach { (key, labelRes) ->
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                
                DropdownMenuItem(
                    text = { SortMenuSizeLabel(labelRes, selectedSize, key, isFocused) },
                    onClick = {
                        onSizeSelected(key)
                        expanded.value = false
                    },
                    modifier = Modifier.background(if (isFocused) getThemeColor() else Color.Transparent, shape = RectangleShape),
                    interactionSource = interactionSource
                )
            }
        }
    }
}
