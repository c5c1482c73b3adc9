/*
 * Draws the focusable card at the top of the folder list inside a lazy item. Its modifier fills
 * the item, registers itemRequester and sends DPAD down into the rows. Its click handler is built
 * from the selected-index, focus and menu states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

/**
 * Focusable item at the top of the FolderSelectionDialog list; DPAD down moves into the folder rows.
 */
internal class FolderSelectionDialogItem11(val itemRequester: FocusRequester, val requesters: List<FocusRequester>, val selectedIndexState: State<Boolean>, val fallbackRequester: FocusRequester, val focusedState: MutableState<Boolean>, val menuState: MutableState<Boolean>) {

    @Composable
    fun LazyItemScope.invoke() {
    // Both tints come from the theme color on every recomposition: a 10% alpha fill and a 30%
    // alpha border.
    val unselectedBg = getThemeColor().copy(alpha = 0.1f)
    val selBorder = getThemeColor().copy(alpha = 0.3f)
    // The listener is keyed on requesters, so it follows the current list of rows.
    val folderAddNavModifier = Modifier.fillMaxSize(1.0f).focusRequester(itemRequester).onKeyEvent(remember(requesters) {
        FolderSelectionDialogKeyListener11(requesters, fallbackRequester)
    })
    val cardShape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
    // The handler is keyed only on selectedIndexState, so new focusedState or menuState objects do
    // not rebuild it.
    androidx.compose.material3.Surface(onClick = remember(selectedIndexState) {
        unnamed.ToggleAction(selectedIndexState, focusedState, menuState, 1) as () -> Unit
    }, modifier = folderAddNavModifier, shape = cardShape, color = unselectedBg, content = CommonComponentsContent4.instance, border = BorderStroke(1.dp, selBorder))
    }
}
