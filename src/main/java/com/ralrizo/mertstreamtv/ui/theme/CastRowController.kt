/*
 * Moves focus to a requested position in a horizontal RecyclerView, one request at a time.
 * scrollPending works as a lock: while it is set, new requests only overwrite pendingIndex, and
 * releaseScrollLock clears the lock and replays the last pending position. Each request bumps
 * requestId and posts DispatchRunnable2 after COMPANION_SCROLL_DUPLICATE_GUARD_MS, and callbacks
 * compare the id so that outdated ones do nothing. recyclerView must be set, or focusPosition does
 * nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.recyclerview.widget.RecyclerView
import unnamed.DispatchRunnable2
import unnamed.FocusRetryRunnable2
import unnamed.RowRefreshRunnable
import unnamed.ScrollToPositionRunnable

class CastRowController {
    var recyclerView: RecyclerView? = null

    var scrollPending = false
    var pendingIndex: Int? = null
    var requestId: Int = 0

    // Kilidi birakir; bekleyen bir pozisyon varsa ona odaklanir.
    fun releaseScrollLock() {
        scrollPending = false
        // pendingIndex is cleared before the call, so focusPosition starts a new request instead
        // of queuing itself again.
        val next = pendingIndex
        if (next != null) {
            pendingIndex = null
            focusPosition(next)
        }
    }

    fun focusPosition(position: Int) {
        val view = recyclerView ?: return
        val itemCount = view.adapter?.itemCount ?: 0
        // Out-of-range positions, including any position in an empty adapter, are dropped without
        // touching the lock.
        if (position !in 0 until itemCount) return

        // Bir istek surerken yalniz son istenen pozisyon saklanir.
        if (scrollPending) {
            // Example: requests for 3, 5 and 7 during one pending request leave only 7 to be
            // focused after release.
            pendingIndex = position
            return
        }

        scrollPending = true
        // Example: with requestId at 4, this request becomes 5.
        val currentRequest = ++requestId
        view.postDelayed(
            DispatchRunnable2(currentRequest, 1, this),
            COMPANION_SCROLL_DUPLICATE_GUARD_MS
        )

        // Null when the position is not currently laid out.
        val holder = view.findViewHolderForAdapterPosition(position)

        // Holder henuz yoksa is bir sonraki kareye ertelenir.
        if (holder == null) {
            view.post(
                ScrollToPositionRunnable(
                    view,
                    position,
                    this,
                    currentRequest,
                    0
                )
            )
            return
        }

        val item = holder.itemView
        // Kart gorunur alanin disina tasiyorsa yatayda kaydir.
        val overshoot = item.right - view.width
        when {
            overshoot > 0 -> view.scrollBy(overshoot, 0)
            item.left < 0 -> view.scrollBy(item.left, 0)
        }

        // onDone runs on success or after retries run out, but releases the lock only if no newer
        // request has started.
        focusWithRetry(view, position, currentRequest, 0) {
            if (requestId == currentRequest) {
                releaseScrollLock()
            }
        }
    }

    fun focusWithRetry(
        view: RecyclerView,
        position: Int,
        currentRequest: Int,
        attempt: Int,
        onDone: () -> Unit
    ) {
        val holder = view.findViewHolderForAdapterPosition(position)

        if (holder != null) {
            holder.itemView.requestFocus()
            // Istek hala guncelse 40 ms sonra ek adim planlanir.
            if (requestId == currentRequest) {
                view.postDelayed(
                    FocusRetryRunnable2(
                        this,
                        currentRequest,
                        view,
                        position,
                        0,
                        0
                    ),
                    40
                )
            }
            onDone()
            return
        }

        // Holder hala yoksa sinirli sayida, 40 ms arayla yeniden denenir.
        if (attempt >= CAST_FOCUS_RETRY_ATTEMPTS) {
            onDone()
            return
        }

        view.postDelayed(
            RowRefreshRunnable(
                this, view, position, currentRequest,
                attempt, onDone, 0
            ),
            40
        )
    }
}
