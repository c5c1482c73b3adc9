/*
 * Serves as a key-event callback: a confirm key-down checks the typed category name against the
 * parent password through PrefsHelper. On a match, it sets savedState to true and marks parental
 * unlock. Every confirm key-down is consumed, matched or not, while key-ups and other keys return
 * false so they pass on.
 *
 * The move form handles remote key presses for the category at a fixed index while it is being
 * moved: Up and Down swap it with its neighbour, save the new order and scroll the list, and
 * Center, Back or Enter end the move. The order is saved under keys[focusedIndexState.intValue], so
 * that index must be valid.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CategoryKeyHandler(
    private val context: Context,
    private val categoryNameState: MutableState<String>,
    private val savedState: MutableState<Boolean>
) : Function1<KeyEvent, Boolean> {

    // The move form's key handling (below); null in the password form.
    private var moveForm: ((KeyEvent) -> Boolean)? = null

    constructor(
        index: Int,
        context: Context,
        keys: List<String>,
        scope: CoroutineScope,
        categoriesState: MutableState<List<Category>>,
        focusedIndexState: MutableIntState,
        listState: TvLazyListState,
        selectedCategoryState: MutableState<Category?>
    ) : this(context, mutableStateOf(""), mutableStateOf(false)) {
        moveForm = { event ->
            val native = event.nativeKeyEvent
            val keyCode = native.keyCode
            // Only key-down is acted on; key-up and other types return false and pass on, so one
            // press never acts twice.
            if (event.type != KeyEventType.KeyDown) false
            // Back, center and enter leave the move mode
            else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_BACK || keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                // Clearing the selected category ends the move; the press is consumed so it is
                // not handled elsewhere.
                selectedCategoryState.value = null
                true
            } else when (keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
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
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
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

    override fun invoke(keyEvent: KeyEvent): Boolean {
        moveForm?.let { return it(keyEvent) }
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // 23 = DPAD center, 66 = enter
        if (keyEvent.type == KeyEventType.KeyDown &&
            (nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
        ) {
            if (PrefsHelper.isParentPassword(
                    context,
                    categoryNameState.value
                )
            ) {
                savedState.value = true
                PrefsHelper.markParentUnlocked()
            }
            return true
        }
        return false
    }
}
