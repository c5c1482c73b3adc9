/*
 * Runs one deferred scroll-and-focus step on a RecyclerView. It tries to bring the item at
 * position on screen, then calls the controller's focus-retry step with a focus action built from
 * extraValue. caseIndex picks both the controller type and the scroll rule: horizontal edge checks
 * for cast rows and season chips, vertical checks for folder content, and the controllers' own
 * scrollIntoView for category and channel lists. Both public constructors fill the same fields and
 * differ only in argument order.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.ui.theme.CastRowController
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController

// Brings the item at position into view, then lets the controller move focus to it.
class ScrollToPositionRunnable private constructor(
    private val caseIndex: Int,
    private val recyclerView: RecyclerView,
    private val position: Int,
    private val extraValue: Int,
    private val controller: Any
) : Runnable {

    constructor(recyclerView: RecyclerView, position: Int, controller: Any, extraValue: Int, caseIndex: Int) :
        this(caseIndex, recyclerView, position, extraValue, controller)

    constructor(controller: Any, recyclerView: RecyclerView, position: Int, extraValue: Int, caseIndex: Int) :
        this(caseIndex, recyclerView, position, extraValue, controller)

    override fun run() {
        when (caseIndex) {
            0 -> {
                val castRow = controller as CastRowController
                val view = recyclerView
                val index = position
                val holder = view.findViewHolderForAdapterPosition(index)
                if (holder != null) {
                    val itemView: View = holder.itemView
                    // With a view width of 1000 and an item right edge of 1080, overflow is 80 and
                    // the row scrolls 80 px right. An item whose left edge is -30 scrolls by -30,
                    // and a fully visible item does not scroll.
                    val overflow = itemView.right - view.width
                    if (overflow > 0) {
                        view.scrollBy(overflow, 0)
                    } else if (itemView.left < 0) {
                        view.scrollBy(itemView.left, 0)
                    }
                } else {
                    // Any Throwable from scrollToPosition is caught, so run always goes on to the focus call,
                    // even when the position could not be reached.
                    try {
                        view.scrollToPosition(index)
                        Unit
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                val extra = extraValue
                castRow.focusWithRetry(view, index, extra, 0, CastRowUpdateAction(castRow, extra, 1))
            }
            1 -> {
                val categoryList = controller as CategoryListController
                val view = recyclerView
                val index = position
                // Category and channel lists leave scrolling to the controller's static
                // scrollIntoView instead of checking item edges here.
                CategoryListController.scrollIntoView(view, index)
                val extra = extraValue
                categoryList.focusPosition(view, index, 0, ListRefreshAction(extra, 0, categoryList))
            }
            2 -> {
                val channelList = controller as ChannelListController
                val view = recyclerView
                val index = position
                ChannelListController.scrollIntoView(view, index)
                val extra = extraValue
                // Unlike case 1, focusPosition is a static call here and takes the controller as
                // its first argument.
                ChannelListController.focusPosition(channelList, view, index, ListRefreshAction(extra, 1, channelList))
            }
            3 -> {
                val episodeRow = controller as EpisodeRowController
                val view = recyclerView
                val index = position
                // Episode rows scroll only when no holder is found; a holder that is found gets
                // no edge check.
                if (view.findViewHolderForAdapterPosition(index) == null) {
                    try {
                        view.scrollToPosition(index)
                        Unit
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                val extra = extraValue
                episodeRow.focusWhenReady(view, index, extra, 0, EpisodeRowAction(episodeRow, extra, 1))
            }
            4 -> {
                val folderContent = controller as FolderContentController
                val view = recyclerView
                val index = position
                val holder = view.findViewHolderForAdapterPosition(index)
                if (holder != null) {
                    val itemView: View = holder.itemView
                    // This is case 0's check on the vertical axis: an item whose bottom is 50 px
                    // past the view's height scrolls down by 50, and a negative top scrolls up by
                    // that amount.
                    val overflow = itemView.bottom - view.height
                    if (overflow > 0) {
                        view.scrollBy(0, overflow)
                    } else if (itemView.top < 0) {
                        view.scrollBy(0, itemView.top)
                    }
                } else {
                    try {
                        view.scrollToPosition(index)
                        Unit
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                val extra = extraValue
                // Each list case gives ListRefreshAction its own second argument: 0 for categories,
                // 1 for channels and 2 for folder content.
                folderContent.focusItemWhenBound(view, index, 0, ListRefreshAction(extra, 2, folderContent))
            }
            else -> {
                // Season chips reuse the horizontal edge check from case 0, with their own focus
                // action.
                val seasonChips = controller as SeasonChipController
                val view = recyclerView
                val index = position
                val holder = view.findViewHolderForAdapterPosition(index)
                if (holder != null) {
                    val itemView: View = holder.itemView
                    val overflow = itemView.right - view.width
                    if (overflow > 0) {
                        view.scrollBy(overflow, 0)
                    } else if (itemView.left < 0) {
                        view.scrollBy(itemView.left, 0)
                    }
                } else {
                    try {
                        view.scrollToPosition(index)
                        Unit
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                val extra = extraValue
                with(seasonChips) { view.focusAfterLayout(index, extra, 0, SeasonChipDeferredCheck(seasonChips, extra, 1)) }
            }
        }
    }
}
