/*
 * Runs scroll-and-focus requests for the season chip bar one at a time. A request made while
 * another is running replaces any index already queued. flushPendingScroll runs the queued index
 * once focus settles or a 600 ms timer expires. scrollGeneration tags every request so that
 * delayed callbacks from an older request do nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.recyclerview.widget.RecyclerView

/**
 * PT: Rola o RecyclerView da barra de chips de temporada até um item e coloca-lhe o foco.
 * EN: Scrolls the season chip bar RecyclerView to an item and moves focus to it.
 * IT: Scorre il RecyclerView della barra chip stagioni fino a un elemento e gli dà il fuoco.
 */
class SeasonChipController {
    var recyclerView: RecyclerView? = null
    private var pendingIndex: Int? = null
    private var scrolling = false
    var scrollGeneration = 0

    fun flushPendingScroll() {
        scrolling = false
        pendingIndex?.let { index ->
            pendingIndex = null
            scrollAndFocus(index)
        }
    }

    /** Scrolls to the chip at [index] and focuses it; a request made while busy is queued. */
    fun scrollAndFocus(index: Int) {
        val rv = recyclerView ?: return
        val itemCount = rv.adapter?.itemCount ?: 0
        // A request is dropped, not queued, when there is no RecyclerView or the index is outside
        // 0 until itemCount.
        if (index !in 0 until itemCount) return

        if (scrolling) {
            pendingIndex = index
            return
        }
        scrolling = true
        // Both the 600 ms timer and the focusAfterLayout callback may flush; once a queued request
        // starts, the generation changes and the other callback does nothing.
        val generation = ++scrollGeneration
        // Unlocks scrolling after a delay
        recyclerView?.postDelayed({
            if (scrollGeneration == generation) flushPendingScroll()
        }, 600L)

        val holder = rv.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            // A chip already laid out is scrolled only enough to show it: with its right edge at
            // 1100 px in a 1000 px wide list, the list scrolls by 100.
            val rightEdge = holder.itemView.right - rv.width
            when {
                rightEdge > 0 -> rv.scrollBy(rightEdge, 0)
                holder.itemView.left < 0 -> rv.scrollBy(holder.itemView.left, 0)
            }
            rv.focusAfterLayout(index, generation) {
                if (scrollGeneration == generation) flushPendingScroll()
            }
            return
        }

        rv.post {
            rv.scrollToPosition(index)
            rv.focusAfterLayout(index, generation) {
                if (scrollGeneration == generation) flushPendingScroll()
            }
        }
    }

    private fun RecyclerView.focusAfterLayout(
        index: Int,
        generation: Int,
        attempt: Int = 0,
        onReady: () -> Unit
    ) {
        val holder = findViewHolderForAdapterPosition(index)
        if (holder != null) {
            holder.itemView.requestFocus()
            if (scrollGeneration == generation) postDelayed({
                if (scrollGeneration == generation) {
                    findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
                }
            }, 40L)
            onReady()
            return
        }
        // Retries up to 8 times at 40 ms apart, about 320 ms, then calls onReady anyway so queued
        // requests still run.
        if (attempt < 8) {
            postDelayed(
                { focusAfterLayout(index, generation, attempt + 1, onReady) },
                40L
            )
            return
        }
        onReady()
    }
}
