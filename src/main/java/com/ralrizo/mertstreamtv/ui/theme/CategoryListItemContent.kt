/*
 * Renders one row of a TV lazy list of categories, called once per index with the item scope. It
 * reads the category at that index and derives three flags from shared state: selected and checked
 * come from whether its categoryId is in the id sets, and "focused row" comes from focusedId
 * equalling that id. Real Compose focus is tracked separately, in a per-row flag that drives a
 * slight scale-up and a cyan tint. Up on the first row goes to focusRequester, the focused row's
 * keys go to CategoryKeyHandler, and CategoryContextMenu gets the same state holders to edit.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.ralrizo.mertstreamtv.model.Category

/**
 * Category list item content lambda: renders each category row.
 *
 * Features:
 * - Focus handling with scale animation and a border on the focused row
 * - Key handling on the first item and on the focused row
 */
class CategoryListItemContent(
    private val categories: List<Category>,
    private val context: android.content.Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: androidx.tv.foundation.lazy.list.TvLazyListState,
    private val selectedIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val checkedIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val focusedId: androidx.compose.runtime.MutableState<String?>,
    private val focusRequester: FocusRequester,
    private val categoryList: List<Category>,
    private val pendingState: androidx.compose.runtime.MutableState<PendingOp?>,
    private val focusedIndex: androidx.compose.runtime.MutableIntState,
    private val isEditing: Boolean,
    private val dialogState: androidx.compose.runtime.MutableState<DialogState?>,
    private val errorState: androidx.compose.runtime.MutableState<Pair<String,String>?>,
    private val nameState: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: TvLazyListItemScope, index: Int) {
        // index addresses categories, while the key handler and context menu below are given
        // categoryList together with that same index.
        val cat = categories[index]
        val isSelected = cat.categoryId in selectedIds.value
        val isChecked  = cat.categoryId in checkedIds.value
        // This is independent of which row actually holds Compose focus; a row may be the focused
        // row without having focus, or the reverse.
        val isFocusedRow   = focusedId.value == cat.categoryId

        // Local to this row and lost if the row leaves composition. While it is true the scale
        // animates to 1.02, so a 300dp-wide row draws as 306dp.
        var itemFocused by remember { mutableStateOf(false) }
        val itemScale by animateFloatAsState(if (itemFocused) 1.02f else 1f, label = "list_item_scale")

        // The focusedId match wins over Compose focus: a row that is both gets orange at 25%
        // alpha, a row with only Compose focus gets cyan at 15%, and others pass
        // Color.Unspecified.
        val listItemColors = ListItemDefaults.colors(
            containerColor = if (isFocusedRow)
                Color(0xFFFF9800).copy(alpha = 0.25f)
            else if (itemFocused) Color(0xFF00E5FF).copy(alpha = 0.15f)
            else Color.Unspecified,
        )

        // Scale sits before the border in the chain, so the orange 2dp border is drawn inside the
        // scaled layer and grows with the row.
        ListItem(
            modifier       = Modifier
                .fillMaxSize()
                .onFocusChanged { itemFocused = it.isFocused }
                .scale(itemScale)
                .border(
                    width = if (isFocusedRow) 2.dp else 0.dp,
                    color = if (isFocusedRow) Color(0xFFFF9800) else Color.Unspecified,
                    shape = RoundedCornerShape(4),
                )
                // Key handling on the first item moves focus to the focus requester
                .then(if (index == 0) Modifier.onKeyEvent {
                    // Only the press (ACTION_DOWN) of Up is handled and consumed by returning
                    // true, so focus jumps to focusRequester instead of the default upward search;
                    // every other key returns false and keeps propagating.
                    if (it.key == Key.DirectionUp && it.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                        focusRequester.requestFocus(); true
                    } else false
                } else Modifier)
                // Key event handling on the focused row
                .then(if (isFocusedRow) remember(index, context, scope, listState) {
                    // Remembered per index, context, scope and listState; categoryList and the
                    // state holders are not keys. The remember sits inside the isFocusedRow
                    // branch, so it is dropped when the row stops being the focused one and
                    // rebuilt when it becomes focused again.
                    val cats = categoryList
                    Modifier.onKeyEvent(com.ralrizo.mertstreamtv.ui.theme.CategoryKeyHandler(
                        index, context, cats, scope, pendingState, focusedIndex, listState, focusedId
                    ))
                } else Modifier),
            headlineContent = CategoryItemLabel(cat, isSelected),
            trailingContent = com.ralrizo.mertstreamtv.ui.theme.CategoryContextMenu(
                isContextOpen = isFocusedRow,
                category = cat,
                isEditing = isEditing,
                index = index,
                context = context,
                scope = scope,
                listState = listState,
                isChecked = isChecked,
                isSelected = isSelected,
                dialogState = dialogState,
                errorState = errorState,
                categories = categoryList,
                pendingState = pendingState,
                focusedIndex = focusedIndex,
                nameState = nameState,
                checkedIds = checkedIds,
                focusedId = focusedId,
                selectedIds = selectedIds,
            ),
            colors = listItemColors,
        )
        // A faint white divider at 10% alpha follows every row, the last one included.
        HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
    }
}
