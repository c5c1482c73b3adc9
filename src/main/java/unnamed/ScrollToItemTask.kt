package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController

// Posted scroll step of ContentGridController: scrolls (smoothly when smooth is 1), then focuses the
// item and releases the scroll lock if this request is still the newest one.
class ScrollToItemTask(
    val view: RecyclerView,
    val position: Int,
    val controller: ContentGridController,
    val requestId: Int,
    val smooth: Int
) : Runnable {

    constructor(controller: ContentGridController, view: RecyclerView, position: Int, requestId: Int) :
        this(view, position, controller, requestId, 0)

    override fun run() {
        if (smooth == 1) view.smoothScrollToPosition(position) else view.scrollToPosition(position)
        with(controller) {
            view.focusHolderOrRetry(position, 0) {
                if (controller.scrollRequestId == requestId) controller.onScrollSettled()
            }
        }
    }
}
