/*
 * The pieces a category's stream rows share with StreamListItemContent: the edit waiting on a row,
 * the dialog open over the list, the focused row's key handler, and the row's label, leading and
 * trailing slots.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An edit waiting on a row of a category list: what to do and the id of the row. */
data class PendingOp(val action: String, val itemId: String)

/** A dialog open over a category list: its title and the id of the row it asks about. */
data class DialogState(val title: String, val itemId: String)

/**
 * Keys of the focused stream row: Back leaves the row (clears focusedId and any pending edit), Up
 * and Down scroll the list one row that way and let focus move on.
 */
class StreamKeyHandler(
    private val index: Int,
    private val context: Context,
    private val category: Category,
    private val scope: CoroutineScope,
    private val pendingState: MutableState<PendingOp?>,
    private val listState: TvLazyListState,
    private val focusedId: MutableState<String?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyUp) return false
        return when (event.key.nativeKeyCode) {
            AndroidKeyEvent.KEYCODE_BACK -> {
                focusedId.value = null
                pendingState.value = null
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_UP, AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                val target = if (event.key.nativeKeyCode == AndroidKeyEvent.KEYCODE_DPAD_UP) index - 1 else index + 1
                if (target >= 0) scope.launch { listState.animateScrollToItem(target) }
                false
            }
            else -> false
        }
    }
}

/** The row's headline: the stream's name, marked when the row is selected. */
fun StreamLabel(stream: LiveStream, isSelected: Boolean): @Composable () -> Unit = {
    Text((if (isSelected) "✓ " else "") + (stream.name ?: ""), color = Color.White)
}

/** The row's leading slot: the stream's id, or none when it has neither a stream nor a series id. */
fun StreamSubtitle(stream: LiveStream): (@Composable () -> Unit)? {
    val id = stream.streamId ?: stream.seriesId ?: return null
    return { Text(id.toString(), color = Color.Gray) }
}

/** The row's trailing slot while editing: a box that adds the row to or drops it from selectedIds. */
fun StreamItemRow(
    isFocusedRow: Boolean, itemId: String, isEditing: Boolean, index: Int, context: Context, category: Category,
    scope: CoroutineScope, listState: TvLazyListState, stream: LiveStream, isSelected: Boolean,
    focusedId: MutableState<String?>, pendingState: MutableState<PendingOp?>, dialogState: MutableState<DialogState?>,
    errorState: MutableState<Pair<String, String>?>, selectedIds: MutableState<Set<String>>,
): (@Composable () -> Unit)? {
    if (!isEditing) return null
    return {
        Checkbox(isSelected, onCheckedChange = { checked ->
            selectedIds.value = if (checked) selectedIds.value + itemId else selectedIds.value - itemId
        })
    }
}
