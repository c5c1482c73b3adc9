/*
 * Scrolls a focused, already-measured item into view with a 12 dp margin below it. Whenever the
 * item has focus it first reports through onVisible. It then checks the grid's visible items to
 * see whether the item already fits and whether focus reached a new row. That row is recorded in
 * focusedIndex for the next call. A scroll is requested only when both checks allow it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

suspend fun scrollFocusedIntoView(
    onVisible: (Any?) -> Unit,
    density: Density,
    gridState: LazyGridState?,
    index: Int,
    focusedIndex: MutableState<Int>?,
    hasFocus: MutableState<Boolean>,
    size: MutableState<IntSize>,
    requester: BringIntoViewRequester,
) {
    // A zero width or height means the item has no measured size yet, so no scroll rect can be
    // built.
    if (hasFocus.value && size.value.width > 0 && size.value.height > 0) {
        onVisible(null)
        val marginPx = with(density) { 12.dp.toPx() }
        val isAlreadyFullyVisible = gridState?.let { state ->
            if (index >= 0) {
                val rowItem = state.layoutInfo.visibleItemsInfo.find { it.index == index }
                rowItem?.let {
                    // Fully visible means the top is inside the viewport and the bottom plus
                    // margin fits, e.g. offset 900 + height 150 + margin 30 = 1080 exceeds a 1040
                    // viewport.
                    it.offset.y >= 0 && (it.offset.y + it.size.height + marginPx) <= state.layoutInfo.viewportSize.height
                } ?: false
            } else false
        } ?: false

        // Only scroll when focus moved to another row.
        val shouldBringIntoView = gridState?.let { state ->
            if (index >= 0) {
                val columnCount = (state.layoutInfo.visibleItemsInfo.maxOfOrNull { it.column } ?: 0) + 1
                val currentRow = if (columnCount > 0) index / columnCount else -1
                val isNewRow = focusedIndex?.value != currentRow
                // Storing the row lets a later call within the same row skip scrolling.
                focusedIndex?.let { if (currentRow != -1) it.value = currentRow }
                isNewRow
            } else true
        } ?: true

        // Without a grid state or with a negative index, both checks default so that the item is
        // always brought into view.
        if (shouldBringIntoView && !isAlreadyFullyVisible) {
            try {
                // The rect spans the item's measured size plus the margin, leaving space beneath
                // the item once it is scrolled into view.
                val rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = size.value.width.toFloat(),
                    bottom = size.value.height.toFloat() + marginPx
                )
                // Any failure of the request is swallowed, and the function still returns
                // normally.
                requester.bringIntoView(rect)
            } catch (e: Throwable) {}
        }
    } else if (hasFocus.value) {
        onVisible(null)
    }
}
