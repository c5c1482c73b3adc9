/*
 * Serializes focus moves within a leanback horizontal grid. A move bumps scrollToken and marks the
 * controller pending. Requests that arrive while pending only overwrite queuedPosition, and
 * flushPending clears the flag and replays the latest queued position. Posted work carries the
 * token it was created with, and the refresh step runs only while that token still matches, so a
 * newer move supersedes an older one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView

import unnamed.DispatchRunnable2
import unnamed.EpisodeRowAction
import unnamed.FocusRetryRunnable2
import unnamed.RowRefreshRunnable
import unnamed.ScrollToPositionRunnable

class EpisodeRowController() {

    var gridView: HorizontalGridView? = null
        set(value) {
            field = value
        }

    var pending: Boolean = false

    var queuedPosition: Int? = null

    var scrollToken: Int = 0

    fun scrollToPosition(position: Int) {
        val grid = gridView ?: return
        val adapter = grid.adapter
        val itemCount = adapter?.itemCount ?: 0

        // A missing grid, an absent or empty adapter, or an out-of-range position ends the call
        // with no state change.
        if (position < 0 || position >= itemCount) {
            return
        }
        if (pending) {
            queuedPosition = position
            return
        }

        pending = true
        scrollToken = scrollToken + 1
        val nextToken = scrollToken
        gridView?.postDelayed(DispatchRunnable2(nextToken, 5, this), 600L)

        // When the lookup already returns a holder, focus is applied directly; otherwise a scroll
        // is posted first.
        if (grid.findViewHolderForAdapterPosition(position) != null) {
            focusWhenReady(grid, position, nextToken, 0, EpisodeRowAction(this, nextToken, 0))
            return
        } else {
            grid.post(ScrollToPositionRunnable(grid, position, this, nextToken, 3))
        }
    }

    fun flushPending() {
        pending = false
        queuedPosition?.let {
            queuedPosition = null
            scrollToPosition(it)
        }
    }

    fun focusWhenReady(gridView: RecyclerView, position: Int, token: Int, targetIndex: Int, onFocused: () -> Unit) {
        val holder = gridView.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            holder.itemView.requestFocus()
            if (scrollToken == token) {
                gridView.postDelayed(FocusRetryRunnable2(this, token, gridView, position, 0, 1), 40L)
            }
            onFocused()
            return
        }
        // While targetIndex is below 8, a retry is posted after 40ms. Past that limit, onFocused
        // still runs, so the caller is notified even when focus never landed.
        if (targetIndex < 8) {
            gridView.postDelayed(RowRefreshRunnable(this, gridView, position, token, targetIndex, onFocused, 1), 40L)
            return
        }
        onFocused()
    }
}
