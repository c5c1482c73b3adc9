/*
 * Scroll-and-focus helpers for the native category and channel lists of the live guide. The
 * screen hands each controller its RecyclerView; scrollAndFocus brings a row into view and gives
 * it focus, retrying while the row is not yet laid out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView

open class RecyclerFocusController {
    var recyclerView: RecyclerView? = null
    private var generation = 0

    /** Scrolls to the row at [index] and focuses it; a newer request cancels an older one. */
    fun scrollAndFocus(index: Int) {
        val rv = recyclerView ?: return
        if (index !in 0 until (rv.adapter?.itemCount ?: 0)) return
        val current = ++generation
        rv.scrollToPosition(index)
        focusWhenLaidOut(rv, index, current, 0)
    }

    fun attach(view: RecyclerView) {
        recyclerView = view
    }

    /** Scrolls the row at [index] into view without moving focus. */
    fun scrollTo(index: Int) {
        recyclerView?.scrollToPosition(index)
    }

    private fun focusWhenLaidOut(rv: RecyclerView, index: Int, current: Int, attempt: Int) {
        if (current != generation) return
        // A list with no size yet is tried again after its next layout.
        if (rv.width == 0 || rv.height == 0) return rv.doOnNextLayout { focusWhenLaidOut(rv, index, current, attempt) }
        val holder = rv.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            holder.itemView.requestFocus()
            return
        }
        // Up to 10 tries 40 ms apart, about 400 ms, while the list lays the row out.
        if (attempt < 10) rv.postDelayed({ focusWhenLaidOut(rv, index, current, attempt + 1) }, 40L)
    }
}

class CategoryListController : RecyclerFocusController()

class ChannelListController : RecyclerFocusController() {
    /** Redraws the rows once guide data came in, so that their EPG details show. */
    fun refreshEpgVisibility(adapter: ChannelListAdapter) {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
}
