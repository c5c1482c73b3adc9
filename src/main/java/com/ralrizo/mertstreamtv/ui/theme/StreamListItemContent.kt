/*
 * Renders one stream row in a category's TV lazy list. Each row's id is its streamId, or its
 * seriesId when streamId is null, turned into a string. That id is checked against selectedIds for
 * the label and against focusedId to mark the focused row. The focused row gets an orange tint and
 * border plus a StreamKeyHandler for key input. StreamItemRow in the trailing slot receives the
 * same shared state holders, so it can change selection, focus, dialogs and pending operations.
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * ListItem content lambda — renders each stream item of a category
 */
class StreamListItemContent(
    private val categories: List<LiveStream>,
    private val context: android.content.Context,
    private val category: Category,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: androidx.tv.foundation.lazy.list.TvLazyListState,
    private val selectedIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val focusedId: androidx.compose.runtime.MutableState<String?>,
    private val pendingState: androidx.compose.runtime.MutableState<com.ralrizo.mertstreamtv.ui.theme.PendingOp?>,
    private val isEditing: Boolean,
    private val dialogState: androidx.compose.runtime.MutableState<com.ralrizo.mertstreamtv.ui.theme.DialogState?>,
    private val errorState: androidx.compose.runtime.MutableState<Pair<String, String>?>,
) {
    @Composable
    operator fun invoke(itemScope: TvLazyListItemScope, index: Int) {
        // categories here holds the streams of the current category; index must lie within it.
        val stream = categories[index]
        // Examples: streamId 42 gives "42"; streamId null with seriesId 9 gives "9"; both null
        // gives the string "null".
        val itemId = (stream.streamId ?: stream.seriesId).toString()
        val isSelected = itemId in selectedIds.value
        // The match is a string comparison, so focusedId must hold an id in this same derived
        // form.
        val isFocusedRow = focusedId.value == itemId

        // Per-row Compose focus flag, separate from focusedId; it drives the 1.02 scale and the
        // cyan 15% tint when the row is not the focused row.
        var itemFocused by remember { mutableStateOf(false) }
        val itemScale by animateFloatAsState(if (itemFocused) 1.02f else 1f, label = "list_item_scale")

        val listItemColors = ListItemDefaults.colors(
            containerColor = if (isFocusedRow)
                Color(0xFFFF9800).copy(alpha = 0.25f)
            else if (itemFocused)
                Color(0xFF00E5FF).copy(alpha = 0.15f)
            else
                Color.Unspecified,
        )

        // Scale comes before the border, so the focused row's 2dp border grows with the row.
        ListItem(
            modifier     = Modifier
                .fillMaxSize()
                .onFocusChanged { focusState -> itemFocused = focusState.isFocused }
                .scale(itemScale)
                .border(
                    width = if (isFocusedRow) 2.dp else 0.dp,
                    color = if (isFocusedRow) Color(0xFFFF9800) else Color.Unspecified,
                    shape = RoundedCornerShape(4),
                )
                .then(
                    if (isFocusedRow) remember(index, context, category, scope, listState) {
                        // Remembered per index, context, category, scope and listState; the state
                        // holders are not keys. It sits inside the isFocusedRow branch, so only
                        // the focused row gets StreamKeyHandler, rebuilt each time a row becomes
                        // focused. No row here sends Up to a separate focus target.
                        androidx.compose.ui.Modifier.onKeyEvent(com.ralrizo.mertstreamtv.ui.theme.StreamKeyHandler(index, context, category, scope, pendingState, listState, focusedId))
                    } else androidx.compose.ui.Modifier
                ),
            headlineContent   = StreamLabel(stream, isSelected),
            leadingContent    = StreamSubtitle(stream),
            trailingContent   = com.ralrizo.mertstreamtv.ui.theme.StreamItemRow(isFocusedRow, itemId, isEditing, index, context, category, scope, listState, stream,
                                isSelected, focusedId, pendingState, dialogState, errorState, selectedIds),
            colors = listItemColors,
        )
        // A faint white divider follows every row.
        HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
    }
}
