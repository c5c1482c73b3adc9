/*
 * Posted on a RecyclerView: moves focus to the item at position, scrolling it into view first
 * when it is not laid out yet.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewRunnable(private val recyclerView: RecyclerView, private val position: Int) : Runnable {
    override fun run() {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            holder.itemView.requestFocus()
        } else {
            recyclerView.scrollToPosition(position)
            recyclerView.post { recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
        }
    }
}
