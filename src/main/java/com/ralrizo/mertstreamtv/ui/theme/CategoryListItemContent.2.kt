/*
 * Draws one category chip in a lazy list. invoke receives the item scope and an index, reads that
 * category, and draws a rounded, clickable row whose colours and font weight depend on whether its
 * id matches selectedCategoryId. Clicks go through a CategoryClickAction built from the
 * constructor's callbacks and shared states. That action is remembered, so the same handler is
 * reused across recompositions until one of its keys changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import java.util.Locale

/**
 * LazyColumn item content for a category chip.
 *
 * @param categories List of categories shown.
 * @param isLocked Lock flag; lock icons are shown only while it is false.
 * @param lockedCategoryIds Set of locked category IDs.
 * @param searchQuery Text that must be non-empty for lock icons to show.
 * @param onSelect Callback invoked on category selection.
 * @param selectedCategoryId Holds the currently selected category id.
 * @param lockPromptState State handed to the click action.
 * @param onRequestUnlock Callback invoked to request category unlock.
 * @param focusIndex Focused category index holder.
 */
private class CategoryListItemContent(
    private val categories: List<Category>,
    private val isLocked: Boolean,
    private val lockedCategoryIds: Set<String>,
    private val searchQuery: String,
    private val onSelect: (String, String) -> Unit,
    private val selectedCategoryId: MutableState<String>,
    private val lockPromptState: MutableState<String?>,
    private val onRequestUnlock: (String, () -> Unit) -> Unit,
    private val focusIndex: MutableIntState,
) {
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // index must be within categories; an out-of-range index throws
            // IndexOutOfBoundsException instead of drawing an empty chip.
            val cat = categories[index]
            // Reading selectedCategoryId.value subscribes this item to the shared selection, so a
            // change of selection recomposes the visible chips and moves the highlight.
            val isSelected = selectedCategoryId.value == cat.categoryId
            // All three conditions must hold: isLocked is false, the id is in lockedCategoryIds,
            // and searchQuery is non-empty. With an empty query no lock icon shows, even for a
            // locked id.
            val showLockedIcon = !isLocked && cat.categoryId in lockedCategoryIds && searchQuery.isNotEmpty()
            val needsUnlock = !isLocked && cat.categoryId in lockedCategoryIds
            // The handler is rebuilt only when one of these keys changes; focusIndex is written by
            // the action without being a key. A locked chip asks for the unlock first and is
            // selected once it is given.
            val onCatClick = remember(needsUnlock, onSelect, cat, selectedCategoryId, lockPromptState, onRequestUnlock) {
                CategoryClickAction({ id, name ->
                    val select = { selectedCategoryId.value = id; focusIndex.intValue = index; onSelect(id, name) }
                    if (needsUnlock) { lockPromptState.value = id; onRequestUnlock(id, select) } else select()
                }, cat)
            }
            val shape = RoundedCornerShape(20.dp)
            // A selected chip uses the theme colour at 18% alpha for its fill and 70% for its
            // border; other chips use white at 5% and 10%.
            val bg = getThemeColor().takeIf { isSelected }?.copy(alpha = 0.18f) ?: Color.White.copy(alpha = 0.05f)
            val borderColor = getThemeColor().takeIf { isSelected }?.copy(alpha = 0.7f) ?: Color.White.copy(alpha = 0.1f)
            // Clip comes first so the rectangular background and the click ripple are cut to the
            // rounded shape. Padding comes after clickable, so the padded area is still inside the
            // touch target.
            val styledModifier = Modifier
                .clip(shape)
                .background(bg, RectangleShape)
                .border(1.dp, borderColor, shape)
                .clickable(onClick = onCatClick)
                .padding(horizontal = 14.dp, vertical = 8.dp)
            Row(
                modifier = styledModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is tinted with the theme colour when selected and gray otherwise, and a
                // 6 dp gap separates it from the name.
                if (showLockedIcon) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = getThemeColor().takeIf { isSelected } ?: Color.Gray,
                    )
                    Spacer(Modifier.width(6.dp))
                }
                // A null categoryName falls back to the select_category string. Uppercasing with
                // Locale.ROOT keeps the result the same on every device locale, and a long name is
                // cut to one line ending in an ellipsis.
                Text(
                    text = (cat.categoryName ?: AppStrings.composeString(R.string.select_category)).uppercase(Locale.ROOT),
                    color = Color.White.takeIf { isSelected } ?: Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
