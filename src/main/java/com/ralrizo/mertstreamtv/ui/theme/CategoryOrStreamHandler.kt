/*
 * A single callback type that serves two roles, picked by the constructor. In mode 0 it receives a
 * Category. It cancels any earlier Job held in jobOrItemState, then launches a CategoryJobTask and
 * stores that new Job in the same state, unless the row is an account header, passes the filter,
 * or equals the current category. In mode 1 it receives a LiveStream. It records a RecentItem in
 * jobOrItemState, sets the second state to true and launches LivePlayerSelectTask on
 * Dispatchers.IO. Each field means something different per mode, so invoke casts it back to the
 * type its constructor supplied.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Mode 0 handles category focus, mode 1 handles stream selection.
class CategoryOrStreamHandler private constructor(
    val mode: Int,
    val contextOrFilter: Any,
    val scope: CoroutineScope,
    val jobOrItemState: MutableState<Any?>,
    val currentCategoryState: MutableState<Any?>,
    val onSelect: Any,
    val playerState: Any
) : (Any?) -> Unit {

    /**
     * Mode 0: contextOrFilter is the filter, jobOrItemState holds the pending Job, onSelect is the
     * callback and playerState is the selected-category state.
     */
    constructor(
        filter: (String) -> Boolean,
        scope: CoroutineScope,
        jobState: MutableState<Any?>,
        currentCategoryState: MutableState<Any?>,
        onSelect: (String) -> Unit,
        selectedCategoryState: MutableState<Any?>
    ) : this(0, filter, scope, jobState, currentCategoryState, onSelect, selectedCategoryState)

    /**
     * Mode 1: currentCategoryState holds loadingState, onSelect holds itemId and playerState holds
     * the view model.
     */
    constructor(
        scope: CoroutineScope,
        itemState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        context: Context,
        itemId: String,
        viewModel: LivePlayerViewModel
    ) : this(1, context, scope, itemState, loadingState, itemId, viewModel)

    override fun invoke(arg: Any?) {
        if (mode == 0) {
            val filter = contextOrFilter as (String) -> Boolean
            val select = onSelect as (String) -> Unit
            val selectedCategoryState = playerState as MutableState<Any?>
            val cat = arg as Category
            (jobOrItemState.value as Job?)?.cancel()
            // Example: if currentCategoryState holds "12" and focus lands on "12", nothing is
            // launched and the previous job stays cancelled.
            if (!cat.categoryId.startsWith("__acct_header__::") && !filter(cat.categoryId) && cat.categoryId != (currentCategoryState.value as String?)) {
                jobOrItemState.value = scope.launch(
                    block = CategoryJobTask(
                        onSelect = select,
                        cat = cat,
                        selectedCategoryState = selectedCategoryState
                    )
                )
            }
        } else {
            val context = contextOrFilter as Context
            val itemId = onSelect as String
            val viewModel = playerState as LivePlayerViewModel
            val stream = arg as LiveStream
            // Missing name or icon become empty strings, and type is always "live" for this path.
            val item = RecentItem(
                id = stream.streamId.toString(),
                name = stream.name ?: "",
                poster = stream.streamIcon ?: "",
                type = "live",
                categoryId = stream.categoryId,
                customUrl = stream.customUrl
            )
            // The item is written before the launch, so the state already holds it when the IO
            // task, which is given this same state as itemRef, starts.
            jobOrItemState.value = item
            writeBooleanState2(currentCategoryState, true)
            scope.launch(
                context = Dispatchers.IO,
                block = LivePlayerSelectTask(
                    stream = stream,
                    context = context,
                    itemId = itemId,
                    viewModel = viewModel,
                    itemRef = jobOrItemState
                )
            )
        }
    }
}
