/*
 * Handles keys for a category list entry: it consumes D-pad moves at the list edges and turns a
 * right press into a move toward the content grid. Only key-down events count. Returning true
 * stops the event, and returning false lets normal focus traversal run. Unmatched keys, and up or
 * down presses away from the edges, fall through to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GridKeyHandler(
    private val itemIndex: Int,
    private val items: List<Any>,
    requester: FocusRequester,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val category: Category,
    private val showGridFocus: Boolean,
    private val itemScope: LazyItemScope,
    private val controller: ContentGridController,
    private val consumeFocus: MutableState<Boolean>,
    private val isEntryFocused: MutableState<Boolean>,
    private val gridRequester: FocusRequester,
    private val selectedId: MutableState<String>,
    private val selectedName: MutableState<String>,
    private val clickCount: MutableIntState,
    private val scrollTarget: MutableState<Int>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val ne = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        when (ne.keyCode) {
            // On the first item, up moves focus to focusRequester, and when tryRequestFocus
            // reports failure, FocusGridEffect retries in scope.
            android.view.KeyEvent.KEYCODE_DPAD_UP -> if (itemIndex == 0) {
                val ok = tryRequestFocus(controller, focusRequester)
                // Odak hemen alinamazsa kisa gecikmelerle yeniden denenir
                if (!ok) scope.launch { FocusGridEffect(focusRequester, controller)() }
                return true
            }
            // Down on the last item is consumed so focus cannot move past the end of the list.
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> if (itemIndex >= items.lastIndex) return true
            // Left is always consumed, so focus never leaves the list in that direction.
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> return true
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // For "genres_entry" only consumeFocus is set, and the selection state stays
                // unchanged.
                if (category.categoryId == "genres_entry") {
                    consumeFocus.value = true
                    return true
                }
                // With showGridFocus set, focus goes straight to the grid and the selection is not
                // changed.
                if (showGridFocus) {
                    isEntryFocused.value = false
                    try { gridRequester.requestFocus() } catch (_: Throwable) {}
                    return true
                }
                val stay = (category.categoryId == selectedId.value)
                if (!stay) {
                    selectedId.value = category.categoryId
                    selectedName.value = category.categoryName ?: ""
                }
                isEntryFocused.value = false
                // Staying on the selected category sets scrollTarget to clickCount, so after three
                // selections it becomes 3, while a newly chosen category resets it to 0.
                scrollTarget.value = if (stay) clickCount.intValue else 0
                return true
            }
        }
        return false
    }
}
