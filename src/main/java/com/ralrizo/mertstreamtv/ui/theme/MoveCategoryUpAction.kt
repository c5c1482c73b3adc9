/*
 * Button action that moves the category at index one place up, matching the Up key in
 * CategoryKeyHandler: it swaps with the previous item, publishes a new list, saves the id order
 * under the key chosen by focusedIndexState and scrolls to the new position.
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

class MoveCategoryUpAction(
    private val index: Int,
    private val context: Context,
    private val keys: List<String>,
    private val scope: CoroutineScope,
    private val categoriesState: MutableState<List<Category>>,
    private val focusedIndexState: MutableIntState,
    private val listState: TvLazyListState
) : () -> Unit {
    override fun invoke() {
        // Index 0 is already first, so nothing changes; example: index 1 in [A, B, C] gives [B, A,
        // C].
        if (index > 0) {
            val newList = categoriesState.value.toMutableList()
            val temp = newList[index]
            newList[index] = newList[index - 1]
            newList[index - 1] = temp
            categoriesState.value = newList
            PrefsHelper.saveCategoryOrder(context, keys[focusedIndexState.intValue], ArrayList(newList.map { it.categoryId }), null)
            // scrollToItem suspends, so it runs in the given scope; here index is at least 1, so
            // the target is never below 0.
            scope.launch { listState.scrollToItem((index - 1).coerceAtLeast(0)) }
        }
    }
}
