/*
 * Sizes a RecyclerView grid's columns and item width from the pixels available, and lets only one
 * programmatic scroll run at a time. Both scroll methods share scrollInProgress, pendingPosition
 * and scrollRequestId: a request made while busy only records its target, and onScrollSettled
 * clears the flag and replays the latest recorded target. recyclerView must be assigned before any
 * method does work. updateSpanCountForWidth stores itemWidthPx and pushes the span count into a
 * GridLayoutManager when one is attached.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ScrollToItemTask

class ContentGridController {

    var recyclerView: RecyclerView? = null

    var currentSpanCount: Int = 1
    var manualColumnCount: Int = 0
        private set
    var itemWidthPx: Int = 0
    var scrollInProgress = false
    /**
     * Holds only the newest target: each request made during a scroll overwrites the one before
     * it.
     */
    var pendingPosition: Int? = null
    /**
     * Each scroll gets a fresh id, so a timeout belonging to an older scroll can tell that it has
     * been superseded.
     */
    var scrollRequestId = 0

    /**
     * Queues the position while another scroll is running; a timeout releases the lock.
     */
    fun smoothScrollToPosition(position: Int) {
        val view = recyclerView ?: return
        val adapter = view.adapter ?: return
        val count = adapter.itemCount
        if (count <= 0 || position < 0 || position >= count) return

        if (scrollInProgress) {
            pendingPosition = position
            return
        }

        scrollInProgress = true
        scrollRequestId++
        val requestId = scrollRequestId
        val timeoutRunnable = Runnable {
            // The id check makes a stale timeout do nothing, so it cannot release the lock held by
            // a newer scroll.
            if (scrollRequestId == requestId) onScrollSettled()
        }
        // If the scroll never reports back, this releases the lock after 600 ms and prevents later
        // requests from queuing forever.
        recyclerView?.postDelayed(timeoutRunnable, 600)

        view.post(ScrollToItemTask(view, position, this, requestId, 1))
    }

    /**
     * Queues the position while another scroll is running; a timeout releases the lock.
     */
    fun scrollToPosition(position: Int) {
        val view = recyclerView ?: return
        val adapter = view.adapter ?: return
        val count = adapter.itemCount
        if (count <= 0 || position < 0 || position >= count) return

        if (scrollInProgress) {
            pendingPosition = position
            return
        }

        scrollInProgress = true
        scrollRequestId++
        val requestId = scrollRequestId
        val timeoutRunnable = Runnable {
            if (scrollRequestId == requestId) onScrollSettled()
        }
        recyclerView?.postDelayed(timeoutRunnable, 600)

        view.post(ScrollToItemTask(this, view, position, requestId))
    }

    /**
     * Focus holder or retry if not laid out yet
     */
    fun RecyclerView.focusHolderOrRetry(position: Int, retries: Int, onFinal: () -> Unit) {
        val holder = findViewHolderForAdapterPosition(position)
        if (holder != null) {
            holder.itemView.requestFocus()
            onFinal()
            return
        }

        // Tries at most 8 times at 40 ms intervals, about 320 ms in all, and then calls onFinal
        // anyway so the caller is never left waiting.
        if (retries < 8) {
            postDelayed({ focusHolderOrRetry(position, retries + 1, onFinal) }, 40)
        } else {
            onFinal()
        }
    }

    /**
     * Always replays through scrollToPosition, whichever scroll method queued the target.
     */
    fun onScrollSettled() {
        scrollInProgress = false
        pendingPosition?.let { target ->
            pendingPosition = null
            scrollToPosition(target)
        }
    }

    fun setManualColumnCount(count: Int) {
        manualColumnCount = count
    }

    fun updateSpanCountForWidth(context: Context, widthPx: Int, heightPx: Int) {
        val minItemWidth = context.dpToPx(148f)
        val spacing = context.dpToPx(12f)

        if (widthPx <= 0 || minItemWidth <= 0) return

        val minHeightForSafety = context.dpToPx(300f)
        // Heights under the 300 dp floor are treated as 0, which skips the height cap below.
        val safeHeightPx = if (heightPx < minHeightForSafety) 0 else heightPx

        // A manual count above zero overrides the fit. Otherwise, with a minimum item width of 296
        // and a spacing of 24, a width of 1920 gives (1920+24)/(296+24) = 6 columns.
        val newSpanCount = if (manualColumnCount > 0) {
            manualColumnCount
        } else {
            ((widthPx + spacing) / (minItemWidth + spacing)).coerceAtLeast(1)
        }

        val rvVerticalPadding = (recyclerView?.paddingTop ?: context.dpToPx(26f)) +
                (recyclerView?.paddingBottom ?: context.dpToPx(16f))
        val titleAreaPx = context.dpToPx(30f)
        val internalVerticalPaddingPx = context.dpToPx(16f)
        val totalAvailableWidth = (widthPx - ((recyclerView?.paddingLeft ?: 0) + (recyclerView?.paddingRight ?: 0))).coerceAtLeast(0)
        // Subtracts the gaps between columns before dividing. For example, (1880 − 24·5)/6 = 293.
        val baseWidthPx = (totalAvailableWidth - (spacing * (newSpanCount - 1))) / newSpanCount
        var computedItemWidthPx = baseWidthPx.coerceAtLeast(1)
        if (safeHeightPx > 0) {
            val paddedHeight = (safeHeightPx - rvVerticalPadding).coerceAtLeast(0)
            val heightAfterInnerPad = paddedHeight - internalVerticalPaddingPx
            // The usable height is divided by 2.15 and the title area is removed. capByHeight is
            // then the width whose 1.5× equals that poster height.
            val posterHeight = (heightAfterInnerPad / 2.15f).toInt() - titleAreaPx
            val capByHeight = (posterHeight / 1.5f).toInt()
            val capped = capByHeight.coerceAtLeast(1)
            if (capped < computedItemWidthPx) computedItemWidthPx = capped
        }
        Log.w("GridDebug", "updateSpanCountForWidth: widthPx=${widthPx} heightPx=${safeHeightPx} newSpan=${newSpanCount} computedItemWidthPx=${computedItemWidthPx} (final) rvVerticalPaddingPx=${rvVerticalPadding} titleAreaPx=${titleAreaPx} manualColumnCount=${manualColumnCount}")
        // Comparing with the stored width means the adapter is refreshed only when the item size
        // actually changes.
        val changed = computedItemWidthPx != itemWidthPx
        itemWidthPx = computedItemWidthPx
        val manager = recyclerView?.layoutManager as? GridLayoutManager
        if (manager != null) {
            currentSpanCount = newSpanCount
            if (manager.spanCount != newSpanCount) manager.spanCount = newSpanCount
            if (changed) recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

}
