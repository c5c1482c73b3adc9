/*
 * Fills a LazyRow by building key, content-type and item lambdas from its fields and passing them
 * with the item count to LazyListScope.items. The key lambda wraps a header lambda built from
 * title and subtitle together with items. The item lambda receives every click handler and shared
 * state, so all per-item behaviour lives there.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardItems2
import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardItems3
import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardItems4

/**
 * Content lambda for a horizontally-scrolling LazyRow that renders [items]
 * with keys built from [title] and [subtitle].
 */
internal class LazyRowContent(
    private val items: List<Any?>,
    private val title: String,
    private val subtitle: String,
    private val showFlag: Boolean,
    private val selectedKeys: Set<Any>,
    private val tag: String,
    private val onItemClick: Function2<Any?, Any?, Any?>,
    private val selectedState: MutableState<Any?>,
    private val focusedState: MutableState<Any?>,
    private val onItemLongClick: Function2<Any?, Any?, Any?>,
    private val indexState: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val headerLambda = UiLambda(1, title, subtitle)
        // The count is taken from items on each invoke, so an empty list adds no entries.
        val count = items.size
        val keyLambda = ContentDashboardItems2(headerLambda, items)
        val contentLambda = ContentDashboardItems3(items)
        val itemLambda = ContentDashboardItems4(
            items,
            showFlag,
            selectedKeys,
            tag,
            onItemClick,
            selectedState,
            focusedState,
            onItemLongClick,
            indexState,
        )
        // Arguments are positional: key, then contentType, then the item body wrapped in
        // ComposableLambdaImpl with a fixed key and tracking enabled.
        scope.items(count, keyLambda, contentLambda, ComposableLambdaImpl(-632812321, true, itemLambda))
    }
}
