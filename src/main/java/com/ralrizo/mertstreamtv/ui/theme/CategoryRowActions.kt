/*
 * The click factories of one category row's buttons (CategoryRowContent): the swap button picks
 * or drops the row for reordering, the arrows move the category one place in the saved live
 * order, the edit button opens the editor and the eye button flips the row's hidden flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Swap button: a selected row is dropped from reordering, any other row is picked for it. */
fun clearAction(expandedState: MutableState<Boolean>, categoryName: String, selected: Boolean): () -> Unit = {
    expandedState.value = !selected
}

fun moveUpAction(index: Int, context: Context, category: Category, scope: CoroutineScope, moveState: MutableState<Boolean>, listState: TvLazyListState): () -> Unit =
    moveCategoryAction(index, -1, context, category, scope, moveState, listState)

fun moveDownAction(index: Int, context: Context, category: Category, scope: CoroutineScope, moveState: MutableState<Boolean>, listState: TvLazyListState): () -> Unit =
    moveCategoryAction(index, 1, context, category, scope, moveState, listState)

/**
 * Moves [category] by [step] in the saved live category order, raises [moveState] so the list
 * reloads it, and scrolls to the new row. The first row doesn't move up, the last not down.
 */
private fun moveCategoryAction(index: Int, step: Int, context: Context, category: Category, scope: CoroutineScope, moveState: MutableState<Boolean>, listState: TvLazyListState): () -> Unit = {
    val order = ArrayList(PrefsHelper.getCategoryOrder(context, "live"))
    val from = order.indexOf(category.categoryId)
    if (from >= 0 && from + step in order.indices) {
        order[from] = order[from + step]
        order[from + step] = category.categoryId
        PrefsHelper.saveCategoryOrder(context, "live", order)
        moveState.value = true
        scope.launch { listState.scrollToItem((index + step).coerceAtLeast(0)) }
    }
}

/** Edit button: opens the editor of the row and closes its delete prompt. */
fun editAction(stream: LiveStream, editState: MutableState<Boolean>, deleteState: MutableState<Boolean>): () -> Unit = {
    deleteState.value = false
    editState.value = true
}

/** Eye button: the row's state takes the opposite of its current hidden flag. */
fun visibilityAction(context: Context, visibilityState: MutableState<Boolean>, categoryName: String, hidden: Boolean): () -> Unit = {
    visibilityState.value = !hidden
}
