/*
 * Button action that moves the category at index one place down, matching the Down key in
 * CategoryKeyHandler: it swaps with the next item, publishes a new list, saves the id order under
 * the key chosen by focusedIndexState and scrolls to the new position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MoveCategoryDownAction(
    private val index: Int,
    private val context: Context,
    private val keys: List<String>,
    private val scope: CoroutineScope,
    private val categoriesState: MutableState<List<Category>>,
    private val focusedIndexState: MutableIntState,
    private val listState: TvLazyListState
) : () -> Unit {
    override fun invoke() {
        // The last item cannot move; example: size 4, index 3 fails 3 < 3, and an empty or
        // one-item list never changes.
        if (index < categoriesState.value.size - 1) {
            val newList = categoriesState.value.toMutableList()
            val temp = newList[index]
            newList[index] = newList[index + 1]
            newList[index + 1] = temp
            categoriesState.value = newList
            PrefsHelper.saveCategoryOrder(context, keys[focusedIndexState.intValue], ArrayList(newList.map { it.categoryId }), null)
            // scrollToItem suspends, so it is launched in the given scope rather than called
            // directly.
            scope.launch { listState.scrollToItem(index + 1) }
        }
    }
}
