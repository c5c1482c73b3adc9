/*
 * Routes a RecentItem to one FolderContentAdapter handler chosen by kind: 0 remove, 1 menu, 2
 * focus change, 3 long press and 4 more. Any other kind, including negatives, calls the favorite
 * handler.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter

class ItemClickDispatcher(
    val adapter: FolderContentAdapter,
    val kind: Int
) : (RecentItem) -> Unit {
    override fun invoke(item: RecentItem): Unit = when (kind) {
        0 -> {
            val it = adapter
            it.onRemoveClick(item)
        }
        1 -> {
            val it = adapter
            it.onMenuClick(item)
        }
        2 -> {
            val it = adapter
            it.onFocusChange(item)
        }
        3 -> {
            val it = adapter
            it.onLongPress(item)
        }
        4 -> {
            val it = adapter
            it.onMoreClick(item)
        }
        else -> {
            val it = adapter
            it.onFavoriteClick(item)
        }
    }
}
