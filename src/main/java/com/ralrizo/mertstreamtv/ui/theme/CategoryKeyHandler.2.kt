/*
 * Handles remote key presses for the category at a fixed index while it is being moved: Up and
 * Down swap it with its neighbour, save the new order and scroll the list, and Center, Back or
 * Enter end the move. As a (KeyEvent) -> Boolean it fits where a key listener is expected, and
 * returning true consumes the event. The order is saved under keys[focusedIndexState.intValue], so
 * that index must be valid.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent as NativeKeyEvent

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryKeyHandler(
    private val index: Int,
    private val context: Context,
    private val keys: List<String>,
    private val scope: CoroutineScope,
    private val categoriesState: MutableState<List<Category>>,
    private val focusedIndexState: MutableIntState,
    private val listState: TvLazyListState,
    private val selectedCategoryState: MutableState<Category?>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Only key-down is acted on; key-up and other types return false and pass on, so one press
        // never acts twice.
        if (event.type != KeyEventType.KeyDown) return false

        val keyCode = native.keyCode
        // Back, center and enter leave the move mode
        if (keyCode == NativeKeyEvent.KEYCODE_DPAD_CENTER || keyCode == NativeKeyEvent.KEYCODE_BACK || keyCode == NativeKeyEvent.KEYCODE_ENTER) {
            // Clearing the selected category ends the move; the press is consumed so it is not
            // handled elsewhere.
            selectedCategoryState.value = null
            return true
        }

        return when (keyCode) {
            NativeKeyEvent.KEYCODE_DPAD_UP -> {
                if (index > 0) {
                    // Example: index 2 in [A, B, C, D] gives [A, C, B, D]; a fresh list is
                    // assigned so the state sees the change.
                    val newList = categoriesState.value.toMutableList()
                    val temp = newList[index]
                    newList[index] = newList[index - 1]
                    newList[index - 1] = temp
                    categoriesState.value = newList
                    PrefsHelper.saveCategoryOrder(context, keys[focusedIndexState.intValue], ArrayList(newList.map { it.categoryId }), null)
                    scope.launch { listState.scrollToItem((index - 1).coerceAtLeast(0)) }
                }
                // At the edge nothing moves but the press is still consumed.
                true
            }
            NativeKeyEvent.KEYCODE_DPAD_DOWN -> {
                if (index < categoriesState.value.size - 1) {
                    val newList = categoriesState.value.toMutableList()
                    val temp = newList[index]
                    newList[index] = newList[index + 1]
                    newList[index + 1] = temp
                    categoriesState.value = newList
                    PrefsHelper.saveCategoryOrder(context, keys[focusedIndexState.intValue], ArrayList(newList.map { it.categoryId }), null)
                    scope.launch { listState.scrollToItem(index + 1) }
                }
                true
            }
            else -> false
        }
    }
}
