/*
 * Swaps the stream at index with the one below it and publishes the edited copy to Compose state.
 * It then saves the category's order by stream id, or by series id when there is none, and scrolls
 * to the stream's new row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

import kotlinx.coroutines.launch

class MoveStreamDownAction(
    private val index: Int,
    private val context: Context,
    private val category: Category,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val streamsState: MutableState<List<LiveStream>>,
    private val listState: TvLazyListState
) : () -> Unit {
    override fun invoke() {
        // The last row cannot move down. With 5 streams, index 4 does nothing, while index 1 swaps
        // rows 1 and 2 and scrolls to 2.
        if (index < streamsState.value.size - 1) {
            val list = streamsState.value.toMutableList()
            val selected = list[index]
            val below = list[index + 1]
            list[index] = below
            list[index + 1] = selected
            streamsState.value = list

            // Persist the order by stream id, falling back to the series id
            PrefsHelper.saveChannelOrder(
                context,
                category.categoryId,
                ArrayList(list.map { it.streamId?.toString() ?: it.seriesId.toString() }),
                null
            )
            // scrollToItem suspends, so the scroll runs as a coroutine in the given scope after
            // the state and the saved order are updated.
            scope.launch {
                listState.scrollToItem(index + 1)
            }
        }
    }
}
