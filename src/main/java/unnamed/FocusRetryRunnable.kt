/*
 * Because the BooleanRef is shared, only the first run acts, and later runs of any runnable
 * holding the same ref return without effect.
 */
package unnamed

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

/**
 * Verilen konumdaki öğeye odak verir. Yalnızca bir kez çalışır: layout
 * dinleyicisini kaldırır, odak ister ve ardından [onFocused] çağrılır.
 */
class FocusRetryRunnable(
    val done: Ref.BooleanRef,
    val recyclerView: RecyclerView,
    val position: Int,
    val onFocused: () -> Unit,
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : Runnable {
    override fun run() {
        val list = recyclerView
        val listener = layoutListener
        val flag = done
        if (!flag.element) {
            flag.element = true
            try {
                // Any exception from removing the listener is swallowed so that focus is still
                // requested.
                list.getViewTreeObserver().removeOnGlobalLayoutListener(listener)
            } catch (_: Throwable) {
            }

            // If findViewHolderForAdapterPosition returns null for the position, no focus is requested, but onFocused still runs.
            list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
            onFocused()
        }
    }
}
