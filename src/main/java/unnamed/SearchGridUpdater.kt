/*
 * Pushes the column count, grid controller and a SearchItemCallback built from onBind into the
 * search adapter on every call. The whole grid is rebound only when a different list instance
 * arrives.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.ralrizo.mertstreamtv.ui.theme.ContentGridController
import com.ralrizo.mertstreamtv.ui.theme.SearchGridAdapter

/**
 * 검색 그리드 어댑터 설정을 갱신하고 목록이 바뀌면 다시 그린다.
 */
class SearchGridUpdater(
    private val adapter: SearchGridAdapter,
    private val spanCount: Int,
    private val controller: ContentGridController,
    private val items: List<Any?>,
    private val onBind: Function4<Any?, Any?, Any?, Any?, Any?>,
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        adapter.columns = spanCount
        adapter.contentGrid = controller
        adapter.stringProvider = SearchItemCallback({ a, b, c, d -> onBind(a, b, c, d) }, 1)
        val newItems = items
        // This is an identity check only, with no diffing, so any new list instance redraws every
        // item.
        if (newItems !== adapter.items) {
            adapter.items = newItems
            adapter.notifyDataSetChanged()
        }
    }
}
