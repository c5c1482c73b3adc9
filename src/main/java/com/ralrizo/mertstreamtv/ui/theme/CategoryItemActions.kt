/*
 * The behaviour of one category row of the movie/series side list (CategoryItemContent): the
 * action that selects a locked category once its confirmation passes, the focus effect that
 * selects an unlocked row as soon as it gains focus, and the row's key handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs once the confirmation of a locked category passes: counts the click and selects the category. */
class CategoryConfirmAction(
    private val category: Category,
    private val onSelect: (String, String) -> Unit,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String?>,
    private val selectedName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        clickCount.intValue++
        selectedId.value = category.categoryId
        selectedName.value = category.categoryName ?: ""
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}

/**
 * Focus effect of a row: an unlocked row that gains focus and isn't the selection yet becomes it
 * and is handed to onSelect; a locked row waits for its click and confirmation.
 */
class CategoryEffectAction(
    private val category: Category,
    private val context: Context,
    private val isLocked: Boolean,
    private val onConfirm: (String, CategoryConfirmAction) -> Unit,
    private val onSelect: (String, String) -> Unit,
    private val focusState: State<Boolean>,
    private val clickCount: MutableIntState,
    private val selectedId: MutableState<String?>,
    private val selectedName: MutableState<String>
) {
    operator fun invoke(scope: CoroutineScope) {
        if (!focusState.value || isLocked || selectedId.value == category.categoryId) return
        selectedId.value = category.categoryId
        selectedName.value = category.categoryName ?: ""
        onSelect(category.categoryId, category.categoryName ?: "")
    }
}

/**
 * Keys of a row: Up on the first row goes to the entry above the list, Down on the last row stays,
 * Right (not on a locked row) goes to the content grid and scrolls it to its start.
 */
class CategoryItemKeyHandler(
    private val index: Int,
    private val categoryItems: List<Category>,
    private val entryRequester: FocusRequester,
    private val gridRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val category: Category,
    private val isLocked: Boolean,
    private val itemScope: LazyItemScope,
    private val gridController: ContentGridController,
    private val scrollTarget: MutableState<Boolean>,
    private val isEntryFocused: MutableState<Boolean>,
    private val gridFocus: FocusRequester,
    private val selectedId: MutableState<String?>,
    private val selectedName: MutableState<String>,
    private val pressCount: MutableIntState,
    private val showGridFocus: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key.nativeKeyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                if (index != 0) return false
                isEntryFocused.value = true
                runCatching { entryRequester.requestFocus() }.isSuccess
            }
            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> index == categoryItems.lastIndex
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLocked || selectedId.value != category.categoryId) return isLocked
                pressCount.intValue = 0
                showGridFocus.value = true
                scope.launch {
                    gridController.smoothScrollToPosition(0)
                    runCatching { gridRequester.requestFocus() }.onFailure { runCatching { gridFocus.requestFocus() } }
                }
                true
            }
            else -> false
        }
    }
}
