/*
 * Draws one settings row per index from its label and icon pair, and ties selection to the shared
 * focusedIndexState so that only the row whose index matches shows as selected, with -1 meaning no
 * row is focused.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsListItemContent(
    private val items: List<Pair<String, ImageVector>>,
    private val itemFocusRequesters: List<FocusRequester>,
    private val focusedIndexState: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val currentListState: List<Pair<String, ImageVector>>,
    private val listStateForScroll: List<Pair<String, ImageVector>>,
    private val listState: FocusRequester,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val (label, icon) = items[index]
        val isFocused = focusedIndexState.intValue == index
        // An index beyond the requester list gets a fresh FocusRequester that no other code holds.
        val fr = itemFocusRequesters.getOrElse(index) { FocusRequester() }
        SettingsListItem(
            label = label,
            icon = icon,
            isSelected = isFocused,
            modifier = Modifier.focusRequester(fr),
            borderTheme = if (index == 0) Color.Red else null,
            onFocus = { focusedIndexState.intValue = index },
            onFocusLost = { if (focusedIndexState.intValue == index) focusedIndexState.intValue = -1 },
            onMoveFocus = {
                coroutineScope.launch {
                    // Focus moves to listState only when the index is valid in both lists;
                    // otherwise the launched coroutine does nothing.
                    if (index in currentListState.indices && index in listStateForScroll.indices) {
                        listState.requestFocus()
                    }
                }
            },
        )
    }
}
