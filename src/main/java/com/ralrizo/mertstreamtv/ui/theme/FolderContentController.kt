/*
 * Runs one programmatic RecyclerView scroll at a time, then moves focus to the target item once
 * its view holder is bound. scrollToItem checks the position, parks it in pendingPosition while a
 * scroll is busy, and otherwise posts ScrollToPositionRunnable with a new request id. A 600 ms
 * timer clears the busy flag. focusItemWhenBound retries until the holder appears.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DeferredTask
import unnamed.ListRefreshAction
import unnamed.ScrollToPositionRunnable

class FolderContentController {
    var recyclerView: RecyclerView? = null
    var scrolling = false
    var pendingPosition: Int? = null
    var scrollRequestId = 0

    fun scrollToItem(position: Int) {
        val view = recyclerView ?: return
        val itemCount = view.adapter?.itemCount ?: 0
        // Out-of-range positions are dropped, and so is every position when the adapter is missing
        // or empty.
        if (position !in 0 until itemCount) return

        if (scrolling) {
            // Only the newest request made during a scroll is kept, since each one overwrites the
            // last.
            pendingPosition = position
            return
        }

        scrolling = true
        // If another request starts before this timer fires, the ids differ, so the stale timer
        // leaves the flag alone.
        val requestId = ++scrollRequestId
        recyclerView?.postDelayed({ if (requestId == scrollRequestId) scrolling = false }, 600)
        view.post(ScrollToPositionRunnable(view, position, this, requestId, 4))
    }

    fun focusItemWhenBound(
        view: RecyclerView,
        position: Int,
        attempt: Int,
        callback: ListRefreshAction,
    ) {
        val holder = view.findViewHolderForAdapterPosition(position) as? FolderContentAdapter.FolderViewHolder
        if (holder != null) {
            holder.focusTarget.requestFocus()
            // The callback runs once, whether or not focus was given.
            callback()
        } else if (attempt < 8) {
            // Holder not bound yet; try again shortly.
            view.postDelayed(
                DeferredTask(this, view, position, attempt, callback, 2),
                40,
            )
        } else {
            // After eight retries of 40 ms each, about 320 ms in all, the method gives up on focus
            // but still calls the callback.
            callback()
        }
    }

}
