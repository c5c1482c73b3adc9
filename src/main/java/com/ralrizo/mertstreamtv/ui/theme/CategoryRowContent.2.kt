/*
 * Draws one row of icon buttons for a category: a swap button, optional up and down buttons, an
 * edit button and a visibility toggle. Each click handler comes from an action factory and is
 * cached with remember, so the same handler object is reused across recompositions until one of
 * its listed keys changes. The MutableState flags passed in are handed to those factories, which
 * is how clicks here reach state held by the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

import kotlinx.coroutines.CoroutineScope

@Composable
fun CategoryRowContent(selected: Boolean, categoryName: String, showReorder: Boolean, index: Int, context: Context, category: Category, scope: CoroutineScope, listState: TvLazyListState, stream: LiveStream, hidden: Boolean, expandedState: MutableState<Boolean>, moveState: MutableState<Boolean>, editState: MutableState<Boolean>, deleteState: MutableState<Boolean>, visibilityState: MutableState<Boolean>) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected rows get a yellow swap icon, while the other buttons keep fixed colours.
        val tint = if (selected) Color.Yellow else Color.White
        // This handler is rebuilt only when selected or categoryName changes, and expandedState is
        // the one captured when either of those last changed.
        val onSwapClick = remember(selected, categoryName) {
            clearAction(expandedState, categoryName, selected)
        }
        StandardNavButton(Icons.Filled.SwapVert, tint = tint, onClick = onSwapClick)

        // Both flags must be true for the up and down buttons to show. Because their remember
        // calls sit inside this branch, the cached handlers are dropped when the branch leaves
        // composition and rebuilt when it returns.
        if (selected && showReorder) {
            Spacer(Modifier.size(4.dp))
            val onMoveUp = remember(index, context, category, scope, listState) {
                moveUpAction(index, context, category, scope, moveState, listState)
            }
            StandardNavButton(Icons.Filled.KeyboardArrowUp, tint = Color.White, onClick = onMoveUp)
            Spacer(Modifier.size(4.dp))
            val onMoveDown = remember(index, context, category, scope, listState) {
                moveDownAction(index, context, category, scope, moveState, listState)
            }
            StandardNavButton(Icons.Filled.KeyboardArrowDown, tint = Color.White, onClick = onMoveDown)
        }

        Spacer(Modifier.size(8.dp))
        val onEdit = remember(stream) {
            editAction(stream, editState, deleteState)
        }
        StandardNavButton(Icons.Filled.Edit, tint = Color.White, onClick = onEdit)
        Spacer(Modifier.size(12.dp))
        // This is keyed on hidden, so each toggle builds a new handler with the current value. The
        // icon and tint below follow the same flag: a red crossed-out eye when hidden, a green eye
        // otherwise.
        val onToggleVisibility = remember(hidden, categoryName, context) {
            visibilityAction(context, visibilityState, categoryName, hidden)
        }
        StandardNavButton(
            if (hidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            tint = if (hidden) Color.Red else Color.Green,
            onClick = onToggleVisibility
        )
    }
}
