/*
 * Scroll-and-focus helpers for the native category and channel lists of the live guide. The
 * screen hands each controller its RecyclerView; scrollAndFocus brings a row into view and gives
 * it focus, retrying while the row is not yet laid out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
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

    /** A vertical list of the adapter's rows, attached to this controller. */
    fun createView(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            attach(this)
        }

    /** Scrolls to the row at [index] and focuses it. */
    fun requestScroll(index: Int) = scrollAndFocus(index)

    /** Focuses the row that last held focus in the list, else its first row. */
    fun requestFocus() {
        val rv = recyclerView ?: return
        if (rv.focusedChild == null) scrollAndFocus(0) else rv.focusedChild.requestFocus()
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

class CategoryListController : RecyclerFocusController() {
    companion object {
        @JvmStatic
        fun requestScroll(controller: CategoryListController, index: Int) = controller.requestScroll(index)
    }
}

class ChannelListController : RecyclerFocusController()
