/*
 * Swaps the stream at index with the one above it and publishes the new list to Compose state. It
 * then saves the order for the category and scrolls so the moved stream stays in view. A copy is
 * edited and reassigned so the state change is observed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

import kotlinx.coroutines.launch

class MoveStreamUpAction(
    private val index: Int,
    private val context: Context,
    private val category: Category,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val streamsState: MutableState<List<LiveStream>>,
    private val listState: TvLazyListState
) : () -> Unit {
    override fun invoke() {
        // The first row cannot move up, so index 0 does nothing. For example, index 3 swaps rows 2
        // and 3, and the stream ends at 2.
        if (index > 0) {
            val list = streamsState.value.toMutableList()
            val selected = list[index]
            val above = list[index - 1]
            list[index] = above
            list[index - 1] = selected
            streamsState.value = list

            // Persist the order by stream id, falling back to the series id
            PrefsHelper.saveChannelOrder(
                context,
                category.categoryId,
                ArrayList(list.map { it.streamId?.toString() ?: it.seriesId.toString() }),
                null
            )
            // scrollToItem suspends, so it runs in the given scope and targets the stream's new
            // position.
            scope.launch {
                listState.scrollToItem((index - 1).coerceAtLeast(0))
            }
        }
    }
}
