/*
 * Moves focus to a requested grid position once the RecyclerView has laid it out, then clears the
 * request. An empty list clears the request and shows the empty state, but only after loading has
 * finished.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun gridFocusScroll(
    items: List<Any>,
    scrollTarget: MutableState<Int?>,
    gridController: ContentGridController,
    loading: MutableState<Boolean>,
    showEmpty: MutableState<Boolean>
) {
    val targetIndex = scrollTarget.value ?: return
    if (items.isEmpty()) {
        if (!loading.value) {
            scrollTarget.value = null
            showEmpty.value = true
        }
        return
    }
    // Example: a target of 12 on a list of 5 items clamps to index 4.
    val safeIndex = targetIndex.coerceIn(items.indices)
    var didFocus = false
    // Retry a few times until the target item is laid out and takes focus
    for (attempt in 0..9) {
        if (didFocus) {
            break
        }
        if (attempt > 0) {
            delay(40L)
        }
        val rv = gridController.recyclerView ?: continue
        runCatching { rv.scrollToPosition(safeIndex) }

        val holder = rv.findViewHolderForAdapterPosition(safeIndex)
        if (holder != null) {
            runCatching { holder.itemView.requestFocus() }

            if (holder.itemView.isFocused) {
                didFocus = true
                // Example: if the item's bottom is 30 px past the list height, the list scrolls
                // down 30. If its top is negative, the list scrolls up by that amount.
                val bottomOverflow = holder.itemView.bottom - rv.height
                if (bottomOverflow > 0) {
                    rv.scrollBy(0, bottomOverflow)
                } else if (holder.itemView.top < 0) {
                    rv.scrollBy(0, holder.itemView.top)
                }
            }
        }
    }
    // The request is cleared even if focus never landed, so a failed attempt is not retried.
    scrollTarget.value = null
}
